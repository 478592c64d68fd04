/*
 * Holds a fixed list of sixteen decoded strings. It exposes that list directly and also as the
 * starting value of a mutable state flow, which callers receive as-is and can overwrite.
 * defaultItems() keeps returning the original list after the flow changes.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for WalletV2 screen.
 */
class WalletV2ViewModel(application: Application) : BaseViewModel(application) {
    
    // Default items, built on first use
    private val defaultItems by lazy {
        // The flow's initializer reads this during construction, so the lazy list is built once,
        // when the ViewModel is created.
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),

            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    // Items flow, initialised with the default items
    private val itemsFlow = MutableStateFlow<List<String>>(defaultItems)

    /**
     * Returns the items flow.
     */
    fun getItemsFlow(): MutableStateFlow<List<String>> = itemsFlow

    /**
     * Returns the default items.
     */
    fun defaultItems(): List<String> = defaultItems
}
