/*
 * Keeps a countdown and an on/off flag as state flows, each loaded from Storage when the view
 * model is built and written back on every change; the countdown's key includes the truncated
 * server time, so each new period reads its own key, defaulting to 30.
 */
package com.b.w.mobile.ui.flop

import android.app.Application
import app.payload.ServerClock
import app.strings.StringDecoder
import app.storage.Storage
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FlopFragmentViewModel(application: Application) : BaseViewModel(application) {

    val limit = 5
    val keyPrefix = StringDecoder.decode("", "")
    val flopKey = StringDecoder.decode("", "")

    // The stored counter key is the prefix followed by the formatted time value
    val count = MutableStateFlow<Int>(
        Storage.getInstance().getInt(
            keyPrefix + (ServerClock.elapsedMillis()).truncateToDay(),
            30
        )
    )

    /**
     * Starts as true when nothing is stored under flopKey.
     */
    val enabled = MutableStateFlow(
        Storage.getInstance().getBoolean(
            flopKey,
            true
        )
    )

    /**
     * No lower bound is checked, so repeated calls take the count past zero; the result is stored
     * under the current period's key.
     */
    fun decrementCount() {
        count.value -= 1
        Storage.getInstance()
            .putInt(keyPrefix + (ServerClock.elapsedMillis()).truncateToDay(), count.value)
    }


    /**
     * The flow changes first, so observers see the new value before it is persisted.
     */
    fun updateEnabled(value: Boolean) {
        enabled.value = value
        Storage.getInstance().putBoolean(flopKey, value)
    }


    // The names the flop page uses.
    val checkedFlow get() = enabled
    val countFlow get() = count

    fun setChecked(value: Boolean) = updateEnabled(value)

    /** One flip is used up. */
    fun prepareFlip() = decrementCount()
}
