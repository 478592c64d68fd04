/*
 * Shows a full-screen reward dialog that can't be cancelled by the user, runs an entrance
 * animation and then preloads the ad with id 2000. Tapping claim tracks an event, shows an
 * activity dialog and loads that ad with this dialog as load callback. A loaded ad is shown in
 * adContainer with this dialog as event listener. When the ad reports its price, the next-day
 * boundary is stored in TaskConfig.zeroTime and a Reward5CompleteDialog opens, whose listener
 * loads ad 1020 and dismisses this dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.timer.setTimeOut
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.animation.ButtonAnimations
import app.config2.TaskConfig
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.util3.Toaster
import app.payload.ServerClock
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.visible
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogReward5RpBinding

class Reward5RpDialog : BaseDialog<DialogReward5RpBinding>(), AdLoadCallback, AdEventListener {

    /**
     * Read once, on first use; false when there are no arguments.
     */
    private val rewardFlag by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogReward5RpBinding {
        return DialogReward5RpBinding.inflate(inflater, container, false)
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getWidth(): Int {
        return -1
    }

    override fun getHeight(): Int {
        return -1
    }

    override fun initViews() {
        // Touch outside and back are both disabled, so only the close button or the completion
        // flow dismisses the dialog.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        startAnimations()

        binding.claimButton.setOnClickListener {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            showActivityDialog()
            // The load runs in lifecycleScope, so it is cancelled if the dialog is destroyed
            // first.
            AdManager.instance.loadAd(
                2000,
                callback = this,
                scope = lifecycleScope
            )
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The close button only appears after a short delay
        setTimeOut(3L) {
            binding.closeButton.visible()
        }
    }

    /**
     * Passing this as listener routes the shown ad's click and price callbacks back to this
     * dialog.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        dismissActivityDialog()
        adFlyweight.show(requireActivity(), binding.adContainer, this)
    }

    /**
     * The activity dialog is hidden on failure too, so it never stays open after a failed load.
     */
    override fun onAdFailed() {
        dismissActivityDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdShown() {}

    override fun onAdClicked() {
        dismissActivityDialog()
    }

    override fun onAdError(adError: AdErrors) {}

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdParamChecks.validateParams(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        // Start of the next day
        TaskConfig.zeroTime = ServerClock.elapsedMillis().truncateToDay() + 86400000
        // If the fragment is already detached, zeroTime is still updated but no complete dialog is
        // opened.
        val activity = getActivity() ?: return

        val dialog = Reward5CompleteDialog()
        // When show is called, this loads ad 1020 in the complete dialog's scope and immediately
        // dismisses this dialog without waiting for that load.
        dialog.completeListener = object : ActivityHandler {
            override fun show(activity: FragmentActivity) {
                AdManager.instance.loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        adFlyweight.show(dialog.requireActivity(), binding.adContainer, null)
                    }

                    override fun onAdFailed() {
                    }
                }, scope = dialog.lifecycleScope)
                // In reward mode, this dialog's own completeListener is cleared before the
                // dismissal.
                if (isRewardMode()) {
                    this@Reward5RpDialog.completeListener = null
                }
                this@Reward5RpDialog.dismissAllowingStateLoss()
            }
        }
        dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Returns the argument flag read by rewardFlag.
     */
    fun isRewardMode(): Boolean {
        return rewardFlag
    }

    /**
     * The pulse and wave animations and the preload of ad 2000 (the id the claim button loads)
     * start only after the entrance animation on rewardLayer ends.
     */
    private fun startAnimations() {
        val gameImageAnimator = ButtonAnimations.createPulseAnimator(binding.rewardImage)

        val cardsAnimator = ButtonAnimations.createHandWaveAnimator(
            binding.sparkleLeft,
            binding.sparkleRight
        )
        val rewardLayerAnimator = ButtonAnimations.createDialogShowAnimator(
            binding.rewardLayer
        )

        rewardLayerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                gameImageAnimator.start()
                cardsAnimator.start()
                AdManager.instance.preloadAd(2000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        rewardLayerAnimator.start()
    }
}
