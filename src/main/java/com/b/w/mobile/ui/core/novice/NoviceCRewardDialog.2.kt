/*
 * Builds and runs the novice reward dialog's opening animation, its two countdowns and the
 * rewarded-ad request behind its click target. initViews chains the badge animators through end
 * listeners, so each stage starts only when the one before it has finished, and the last stage
 * hands the content animators to OpenAnimationCoroutine. Both countdowns and a user tap go through
 * the same clickTarget click listener, and that listener clears isClickable before showRewardAd
 * loads the ad. If the load fails, the target becomes clickable again. A loaded ad goes to
 * AdLoadedCoroutine, and the lazily created loading dialog is exposed to outside code through the
 * companion accessor.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import app.lifecycle2.ConfigCache as ConfigStore
import app.strings.StringDecoder
import app.text.NumberFormatter
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.Toaster
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogCNoviceRewardBinding
import com.b.w.mobile.ui.core.showAccountDialog
import com.b.w.mobile.ui.core.createAdLoadingDialog
import kotlinx.coroutines.launch

/**
 * Full-screen, top-aligned dialog with a heavy dim that can't be cancelled by Back or by an
 * outside touch, so it closes only through its own flow.
 */
class NoviceCRewardDialog : BaseNoviceRewardDialog<DialogCNoviceRewardBinding>() {

    /**
     * Created on first access, whether from showRewardAd or from getRewardDialogOf, and then
     * reused for every later ad attempt.
     */
    private val rewardDialog: BaseDialog<*> by lazy { createAdLoadingDialog() }
    /**
     * Multiplier applied to every animator duration below. At 1 the durations are used as written,
     * for example 250 * 1 = 250 ms.
     */
    private val speedFactor = 1L
    /**
     * Written when the card animator starts. Nothing in this class reads it.
     */
    private var startTimestamp = 0L

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")
    override fun getDimAmount(): Float =
        0.90f
    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    override fun getGravity(): Int =
        Gravity.TOP

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Card animator setup. Its start records startTimestamp and starts countdownView, so both
        // happen together with the first visible motion.
        fun ObjectAnimator.configureModerate() = apply {
            duration = 250 * speedFactor
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    startTimestamp = System.currentTimeMillis()
                    binding.countdownView.start()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {

                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {

                }

            })
        }

        // The icon reveal makes rewardIcon visible only once its animator starts, which keeps the
        // icon hidden until the animation can show it.
        fun ObjectAnimator.configureDelayed() = apply {
            duration = 150 * speedFactor
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.rewardIcon.visible()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {

                }

                override fun onAnimationCancel(animation: android.animation.Animator) {

                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {

                }

            })
        }

        // When the icon rotation starts, DelayedCloseCoroutine is launched in lifecycleScope and
        // receives this dialog.
        fun ObjectAnimator.configureSwift() = apply {
            duration = 300 * speedFactor
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    lifecycleScope.launch {
                        DelayedCloseCoroutine(this@NoviceCRewardDialog)
                    }
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {

                }

                override fun onAnimationCancel(animation: android.animation.Animator) {

                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {

                }

            })
        }

        // tipView becomes visible only when the hint animator starts, and that animator is run
        // later by OpenAnimationCoroutine.
        fun ObjectAnimator.configureHint() = apply {
            duration = 230 * speedFactor
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.tipView.visible()
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {}
                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
        }

        // 装饰层动画
        val decorLayerAnimator =
            ObjectAnimator.ofFloat(binding.cardView, StringDecoder.decode("", ""), 0f, 1f)
                .configureModerate()
        // The reveal, rotation and both upscale animators all target views that are still being
        // laid out, so they are only configured here. Their start() calls come after all the
        // listeners are attached.
        val iconRevealAnimator =
            ObjectAnimator.ofFloat(binding.rewardIcon, StringDecoder.decode("", ""), 0.15f, 1f)
                .configureDelayed()
        val rotateAnimator =
            ObjectAnimator.ofFloat(binding.rewardIcon, StringDecoder.decode("", ""), 0f, 360f)
                .apply {
                    interpolator = DecelerateInterpolator()
                }
                .configureSwift()
        // The background and frame animators of each badge stage share a target, a range and a
        // duration. Only the frame animator of a stage carries the listener that starts the next
        // stage, so the background one keeps pace because both run for the same time.
        val backgroundUpscaleAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 0.15f, 1.1f)
                .apply { duration = 300 * speedFactor }
        val frameUpscaleAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 0.15f, 1.1f)
                .apply { duration = 300 * speedFactor }
        val backgroundShrinkAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 1.1f, 0.95f)
                .apply { duration = 230 * speedFactor }
        val frameShrinkAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 1.1f, 0.95f)
                .apply { duration = 230 * speedFactor }
        val backgroundSettleAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 0.95f, 1.02f)
                .apply { duration = 150 * speedFactor }
        val frameSettleAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 0.95f, 1.02f)
                .apply { duration = 150 * speedFactor }

        // Run from the frameSettle start listener, so the bottom view fades in while the badge
        // settles.
        val bottomAppearAnimator =
            ObjectAnimator.ofFloat(binding.bottomView, StringDecoder.decode("", ""), 0.15f, 1f)
                .apply { duration = 150 * speedFactor }

        val backgroundFinalAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 1.02f, 1f)
                .apply { duration = 190 * speedFactor }
        val frameFinalAnimator =
            ObjectAnimator.ofFloat(binding.rewardBadge, StringDecoder.decode("", ""), 1.02f, 1f)
                .apply { duration = 190 * speedFactor }

// 主内容层动画
        val liftUpAnimator =
            ObjectAnimator.ofFloat(
                binding.contentView,
                StringDecoder.decode("", ""),
                0f,
                -resources.getDimension(R.dimen.rewardSlideOffset)
            )
                .apply {
                    interpolator = DecelerateInterpolator()
                    duration = 150 * speedFactor
                }
        val descendAnimator =
            ObjectAnimator.ofFloat(binding.contentView, StringDecoder.decode("", ""), 1f, 0f)
                .apply {
                    interpolator = DecelerateInterpolator()
                    duration = 150 * speedFactor
                }
        val hintOverlayAnimator =
            ObjectAnimator.ofFloat(binding.tipView, StringDecoder.decode("", ""), 0.15f, 1f)
                .configureHint()

        // 放大结束后依次播放回缩、回弹、定格动画
        frameUpscaleAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            override fun onAnimationEnd(animation: android.animation.Animator) {
                backgroundShrinkAnimator.start()
                frameShrinkAnimator.start()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        frameShrinkAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            override fun onAnimationEnd(animation: android.animation.Animator) {
                backgroundSettleAnimator.start()
                frameSettleAnimator.start()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        // frameSettle has two listeners. This one acts at the start of the settle stage, and the
        // next one acts at its end.
        frameSettleAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
                binding.bottomView.visible()
                bottomAppearAnimator.start()
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {

            }

            override fun onAnimationCancel(animation: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {

            }

        })
        frameSettleAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}

            override fun onAnimationEnd(animation: android.animation.Animator) {
                backgroundFinalAnimator.start()
                frameFinalAnimator.start()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })

        // effectView is hidden once its own animation ends. Nothing in this method starts that
        // animation.
        binding.effectView.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {

            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                binding.effectView.gone()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {

            }

        })

        // Final badge stage end. From here the content animators are run by the coroutine instead
        // of by more listener chaining.
        frameFinalAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {

            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                lifecycleScope.launch {
                    OpenAnimationCoroutine(
                        this@NoviceCRewardDialog,
                        liftUpAnimator,
                        descendAnimator,
                        hintOverlayAnimator
                    )
                }
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {

            }

        })
        // All listeners are attached before this point. Otherwise the first stage could end before
        // the chain that follows it is registered.
        decorLayerAnimator.start()
        iconRevealAnimator.start()
        rotateAnimator.start()
        backgroundUpscaleAnimator.start()
        frameUpscaleAnimator.start()

        // The config is read twice and count / limit is shown as a float string, for example count
        // 3 and limit 10 show 0.3. A limit of 0 shows Infinity, or NaN when count is also 0.
        binding.ratioText.text = (ConfigStore.getConfigOrDefault().count
            .toFloat() / ConfigStore.getConfigOrDefault().limit.toFloat()).toString()


        // Seven-tick countdown. On finish it taps the click target only while isClickable is still
        // true, so it does nothing once a tap or the other countdown has already started an ad
        // request.
        AppHolder.launchCountdown(
            total = 7,
            scope = lifecycleScope,
            onTick = {
                binding.countText.text = "${it}${StringDecoder.decode("", "")}"
            },
            onFinish = {
                binding.clickTarget.takeIf { v -> v.isClickable }?.performClick()
            }
        )
        // Sixty-tick countdown that writes counterText. Values under 10 are passed through
        // NumberFormatter, and larger values use plain toString. Its finish also triggers the
        // click target.
        AppHolder.launchCountdown(
            total = 60,
            scope = lifecycleScope,
            onTick = {
                binding.counterText.text = StringDecoder.decode("", "") + (if (it < 10) {
                    NumberFormatter.format("", it)
                } else it.toString()) + StringDecoder.decode("", "")
            },
            onFinish = {
                binding.clickTarget.takeIf { v -> v.isClickable }?.performClick()
            }
        )

        // isClickable is cleared before the ad request, which blocks repeat taps and stops both
        // countdowns from starting a second load. Only onAdFailed sets it back.
        binding.clickTarget.setOnClickListener {
            it.isClickable = false
            showRewardAd()
        }
    }

    /**
     * Launches DialogCoroutine in lifecycleScope, shows the account dialog if the fragment is
     * still attached to an activity, then dismisses with state loss allowed, so the dismiss goes
     * through even after state has been saved.
     */
    override fun setupRewardContent() {
        lifecycleScope.launch {
            DialogCoroutine()
        }
        activity?.showAccountDialog()
        dismissAllowingStateLoss()
    }


    /**
     * Shows the loading dialog and hides progressView, then records an event before requesting ad
     * 2001 on lifecycleScope.
     */
    private fun showRewardAd() {
        rewardDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        binding.progressView.invisible()

        EventTracker.recordEvent(StringDecoder.decode("", ""))

        AdManager.getInstance().loadAd(2001, listener = object : AdRequestListener {
            // On success an event is saved and ad event 1022 is tracked. Displaying the ad and
            // closing the loading dialog are left to AdLoadedCoroutine.
            override fun onAdLoaded(ad: AdPresenter) {
                EventTracker.saveEvent(StringDecoder.decode("", ""))
                AdManager.getInstance().trackAdEvent(1022)
                lifecycleScope.launch {
                    AdLoadedCoroutine(ad, this@NoviceCRewardDialog)
                }
            }

            // On failure the loading dialog is closed and a toast is shown. The click target is
            // made clickable again so the ad can be retried.
            override fun onAdFailed() {
                rewardDialog.dismissAllowingStateLoss()
                Toaster.showToast(StringDecoder.decode("", ""))
                binding.clickTarget.isClickable = true
            }

        }, scope = lifecycleScope)
    }

    /**
     * Inflated without attaching to container. The base class is left to attach the view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCNoviceRewardBinding =
        DialogCNoviceRewardBinding.inflate(inflater, container, false)

    /**
     * Exposes the private loading dialog to code outside the class. The first call creates it if
     * showRewardAd hasn't done so yet.
     */
    companion object {
        /** The ad-loading dialog, for the reward-ad listener. */
        internal fun getRewardDialogOf(dialog: NoviceCRewardDialog): BaseDialog<*> = dialog.rewardDialog
    }

}
