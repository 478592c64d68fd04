package com.b.w.mobile.ui.core.novice

import adload.AdManager
import ad.core.AdPresenter
import android.animation.ObjectAnimator
import app.config2.TaskCenter
import app.util3.gone
import app.util3.visible
import kotlinx.coroutines.delay

// The C dialog's staged steps (written in NoviceCRewardDialog.kt, the second copy, as its private helpers).

/** After the swift animation starts: plays the reward effect. */
internal suspend fun DelayedCloseCoroutine(dialog: NoviceCRewardDialog) {
    delay(200)
    dialog.binding.rewardView.playAnimation()
}

/** Swaps the visible views, then starts the opening animations in short stages. */
internal suspend fun OpenAnimationCoroutine(
    dialog: NoviceCRewardDialog,
    openPullAnim: ObjectAnimator,
    openAlphaAnim: ObjectAnimator,
    bottomAlphaAnim: ObjectAnimator
) {
    delay(100)
    dialog.binding.hiddenView.gone()
    dialog.binding.pullView.visible()
    dialog.binding.alphaView.visible()
    dialog.binding.bottomView.visible()
    dialog.binding.bottomAlphaView.visible()
    delay(50)

    openPullAnim.start()
    openAlphaAnim.start()
    delay(50)
    bottomAlphaAnim.start()
}

/** The reward step: completes the novice task. */
internal fun DialogCoroutine() {
    TaskCenter.completeTask(true)
}

/** The loaded reward ad: shown after a short delay (= [showAdAfterDelay]). */
internal suspend fun AdLoadedCoroutine(ad: AdPresenter, dialog: NoviceCRewardDialog) =
    showAdAfterDelay(ad, dialog)

/** Loads a slot ahead (the C dialog's follow-up ads). */
internal fun AdManager.setParam(slotId: Int, adWidth: Int = 0) = requestAd(slotId, adWidth, 0)
