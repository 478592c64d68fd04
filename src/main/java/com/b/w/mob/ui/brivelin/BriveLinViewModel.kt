/*
 * Holds a list of 38 decoded label strings and exposes it both as a plain list and as a state
 * flow. The lazy delegate builds the list once, and every later call to labels() returns that same
 * list.
 */
package com.b.w.mob.ui.brivelin

import android.app.Application
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BriveLinViewModel(
    application: Application
) : BaseViewModel(application) {
    /**
     * Must stay declared above labelsFlow, because initialisers run top to bottom and labelsFlow
     * reads this during construction.
     */
    private val labelsLazy = lazy {
        listOf(
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", "")
        )
    }
    fun labels(): List<String> = labelsLazy.value
    /**
     * Calling labels() here builds the lazy list as soon as the view model is constructed, so the
     * flow starts with that same list instance.
     */
    val labelsFlow = MutableStateFlow(labels())
}
