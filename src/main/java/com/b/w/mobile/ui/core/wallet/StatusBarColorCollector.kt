/*
 * Sets the activity's status bar to one fixed parsed color whenever the flow emits true. False
 * values are ignored, so a color set earlier is not reverted here.
 */
package com.b.w.mobile.ui.core.wallet

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import app.strings.StringDecoder
import app.view.WindowHelper

class StatusBarColorCollector(
    private val fragment: DWalletFragment
) : FlowCollector<Boolean> {

    suspend fun updateStatusBar(colorEnabled: Boolean) {
        if (colorEnabled) {
            WindowHelper.setStatusBarColor(fragment.requireActivity(), Color.parseColor(StringDecoder.decode("","")))
        }
    }
    override suspend fun emit(value: Boolean) {
        updateStatusBar(value)
    }
}
