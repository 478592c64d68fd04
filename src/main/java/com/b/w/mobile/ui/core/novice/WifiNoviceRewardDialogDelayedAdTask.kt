/*
 * Runs the ad sequence that starts once the reward ad is clicked. Slots 1040 and 1020 are
 * requested at once, then the task waits five seconds and refreshes device info. Slot 1022 is
 * loaded into the dialog through WifiNoviceRewardDialogAdLoadListener only when
 * EnvChecker.isRestricted() returns false.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdManager
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import envcheck.EnvChecker
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.tracking.AdReporter
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay

internal class WifiNoviceRewardDialogDelayedAdTask(
    private val activity: Activity,
    private val dialog: WifiNoviceRewardDialog
) {
    /**
     * This is a suspend function, so it must be called from a coroutine. The five second delay
     * suspends the coroutine rather than blocking the thread.
     */
    suspend fun run() {
        AdManager.getInstance().requestAd(
            1040,
            activity.resources.getDimension(R.dimen.F562ooooFo).toInt()
        )
        AdManager.getInstance().requestAd(1020)

        delay(5000)
        // Device info is refreshed after the wait and before the environment check.
        DeviceInfo.instance.refresh()
        val isSafe = EnvChecker.isRestricted()
        if (!isSafe) {
            AdReporter.reportNotice(StringDecoder.decode("", ""))
            AdManager.getInstance().loadAd(
                1022,
                listener = WifiNoviceRewardDialogAdLoadListener(dialog),
                scope = dialog.lifecycleScope
            )
        }
    }
}
