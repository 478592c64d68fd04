/*
 * Shows a progress dialog on the activity's fragment manager and waits two seconds. It then
 * requests an ad with the same id and callback as the loading-dialog flow, but with no scene
 * check.
 */
package com.b.w.mob.ui.home

import adload.AdManager
import androidx.lifecycle.lifecycleScope
import app.ads2.RewardDialogShower
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.createCommonProgressDialog as createRewardProgressDialog
import kotlinx.coroutines.delay

suspend fun rewardDialogFlow(fragment: BaseHomeFragment<*>) {
    RewardDialogShower.show("", "",
        fragment.requireActivity().supportFragmentManager,
        "", "",
        createRewardProgressDialog(StringDecoder.decode("", ""))
        ,fragment.requireActivity().supportFragmentManager)
    delay(2000)
    with(AdManager.getInstanceLazy()) {
        loadAd(1020, callback = RewardAdCallback(fragment), coroutineScope = fragment.lifecycleScope)
    }
}
