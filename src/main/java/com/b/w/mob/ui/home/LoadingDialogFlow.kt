/*
 * Shows a loading dialog through the fragment's child fragment manager and pauses. It then
 * requests an ad only when the current reward scene matches one of three decoded values, and
 * RewardAdCallback presents any ad that loads.
 */
package com.b.w.mob.ui.home

import adload.AdManager
import androidx.lifecycle.lifecycleScope
import app.ads2.DialogShower
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.createAdLoadingDialog as createLoadingDialog
import com.b.w.mobile.ui.core.readRewardScene
import kotlinx.coroutines.delay

suspend fun loadingDialogFlow(fragment: BaseHomeFragment<*>) {
    val loadingDialog = createLoadingDialog().apply {
        dismissCallback = DialogShowCallback(this)
    }
    DialogShower.show("", "",
        fragment.childFragmentManager, "", "", loadingDialog, fragment.childFragmentManager)
    // Cancelling the calling coroutine during this pause ends the flow before any ad is requested.
    delay(200)
    // The ad is only requested for these scenes
    if ((readRewardScene() == StringDecoder.decode("", "")
                || readRewardScene() == StringDecoder.decode("", "")
                || readRewardScene() == StringDecoder.decode("", ""))) {
        with(AdManager.getInstanceLazy()) {
            loadAd(
                1020, callback = RewardAdCallback(fragment),
                coroutineScope = fragment.lifecycleScope
            )
        }
    }
}
