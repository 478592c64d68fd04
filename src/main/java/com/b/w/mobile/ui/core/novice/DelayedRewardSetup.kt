/*
 * Five seconds after an ad click, this sets two ad manager parameters and refreshes device info.
 * Only when the environment check is not restricted does it log and request ad 1022, with results
 * going to LoadCallbackAdapter.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdManager
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import envcheck.EnvChecker
import kotlinx.coroutines.delay
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.tracking.AdReporter

// 延迟设置
internal suspend fun setupRewardAfterDelay(
    activity: Activity,
    dialog: NoviceCRewardDialog
) {
    delay(5000)

    val adManager = AdManager.instance
    // getDimension returns pixels as a float, and toInt drops the fraction.
    val screenDimension = activity.resources.getDimension(R.dimen.F562ooooFo).toInt()

    adManager.setParam(
        1040,
        screenDimension
    )
    adManager.setParam(
        1020
    )

    DeviceInfo.instance.refresh()
    if (!EnvChecker.isRestricted()) {
        AdReporter.logNotTrusted(StringDecoder.decode("", ""))

        val loadCallback = LoadCallbackAdapter(dialog)
        adManager.loadAd(
            1022,
            callback = loadCallback,
            coroutineScope = dialog.lifecycleScope
        )
    }
}
