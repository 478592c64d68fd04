package com.b.w.mobile.ui.flop

import android.app.Application
import app.payload.AppTimeProvider
import app.strings.StringDecoder
import app.storage.Storage
import app.util3.formatElapsed
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FlopFragmentViewModel(application: Application) : BaseViewModel(application) {

    val limit = 5
    val keyPrefix = StringDecoder.decode("", "")
    val flopKey = StringDecoder.decode("", "")

    // The stored counter key is the prefix followed by the formatted time value
    val count = MutableStateFlow<Int>(
        Storage.get().getInt(
            keyPrefix + (AppTimeProvider.elapsedMillis()).formatElapsed(),
            30
        )
    )

    val enabled = MutableStateFlow(
        Storage.get().getBoolean(
            flopKey,
            true
        )
    )

    fun decrementCount() {
        count.value -= 1
        Storage.get()
            .putInt(keyPrefix + (AppTimeProvider.elapsedMillis()).formatElapsed(), count.value)
    }


    fun updateEnabled(value: Boolean) {
        enabled.value = value
        Storage.get().putBoolean(flopKey, value)
    }

}
