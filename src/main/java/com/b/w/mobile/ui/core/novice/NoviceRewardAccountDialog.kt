/*
 * Shows a non-cancellable reward dialog that plays a sound, fills a counter view from the
 * configured amount and scale, then runs a delayed fade-in followed by a scale-up animation.
 * Depending on the host package name it either requests an ad for slot 1020 or goes straight to a
 * four-step countdown. A load failure, a show error or a price report each start that countdown.
 * When the countdown ends or the dismiss button is tapped, the dialog closes and posts two empty
 * events on the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import ad.core.AdEventListener as AdShowCallback
import api.response.EmptyRewardHolder
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.ads3.EmptyPlaceholder
import app.ads3.FirstTaskManager
import app.error.AdErrors
import app.lifecycle2.ConfigCache
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardAccountBinding
import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import sound.SoundPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRewardAccountDialog : BaseDialog<DialogNoviceRewardAccountBinding>() {
    override fun getTrackingName(): String =
        StringDecoder.decode(
            "",
            ""
        )

    override fun getDimAmount(): Float =
        0.9f

    override fun getGravity(): Int =
        48

    override fun getWidth(): Int =
        -1

    override fun getHeight(): Int =
        -1

    /**
     * Cancel and outside-touch dismissal are turned off, so the dialog can only close through
     * dismissButton, which the user taps or the countdown clicks.
     */
    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // 音效
        SoundPlayer.instance.play(R.raw.AmmAm40mm2)
        val rewardAmount = ConfigCache.getConfigOrDefault().amount
        // For whole hundreds, zeroString gets the digit count of the amount in hundreds: 500 gives
        // "5", so zeroString(1). Other amounts split the Float text of amount / 100 and pad each
        // part by its own length.
        if (rewardAmount % 100 == 0) {
            binding.counterView.setValue(
                FirstTaskManager.zeroString(
                    (rewardAmount / 100).toString().length
                ), false
            )
        } else {
            val parts = (rewardAmount / 100f).toString()
                .split(StringDecoder.decode("", ""))

            binding.counterView.setValue(
                FirstTaskManager.zeroString(parts[0].length) + "" + FirstTaskManager.zeroString(parts[1].length),
                false
            )
        }
        // The value set here replaces the padded one above. Whole hundreds divide without
        // converting to Float. Other amounts convert first so a fractional result survives: 250
        // becomes 250f / rate.
        val rate = ConfigCache.getConfigOrDefault().scale
        if (rewardAmount % 100 == 0) {
            binding.counterView.setValue((rewardAmount / rate).toString(), false)
        } else {
            binding.counterView.setValue((rewardAmount.toFloat() / rate).toString(), false)
        }

        // 动画逻辑
        lifecycleScope.launch {
            delay(500)
            binding.fadeView.visible()
            // Alpha rises from 0.2 to 1 over 150 ms. The scale step is started only from
            // onAnimationEnd, so it always follows the fade.
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener { animator ->
                    binding.fadeView.alpha = animator.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            delay(180)
                            binding.scaleLayer.visible()
                            // Scales both axes together from 70% to full size, linearly over 250
                            // ms.
                            ValueAnimator.ofFloat(0.7f, 1f).apply {
                                duration = 250
                                interpolator = LinearInterpolator()
                                addUpdateListener { animator ->
                                    binding.scaleLayer.scaleX = animator.animatedValue as Float
                                    binding.scaleLayer.scaleY = animator.animatedValue as Float
                                }
                                start()
                            }
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
                start()
            }
        }
        // Only a matching package name requests an ad; any other host starts the countdown
        // directly.
        if (context?.packageName == StringDecoder.decode(
                "",
                ""
            )
        ) {
            loadAd()
        } else {
            startCountdown()
        }

        binding.dismissButton.setOnClickListener {
            // Disabling the button first keeps the two bus posts from running twice. It also tells
            // the countdown's onFinish that the dialog has already closed.
            it.isClickable = false
            dismissAllowingStateLoss()
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .post(EmptyPlaceholder::class.java.name, EmptyPlaceholder(), 0L)
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .post(EmptyRewardHolder::class.java.name, EmptyRewardHolder(), 0L)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Counts down from 4, showing each remaining value with a suffix and hiding the text at 0. On
     * finish it clicks dismissButton only if the button is still clickable, so when several
     * countdowns are started, only the first to finish dismisses.
     */
    fun startCountdown() {
        lifecycleScope.launch {
            binding.countdownText.visible()
            AppHolder.launchCountdown(
                total = 4,
                scope = lifecycleScope,
                onTick = {
                    if (it == 0) {
                        binding.countdownText.gone()
                    } else {
                        binding.countdownText.text = "$it" + StringDecoder.decode("", "")
                    }
                },
                onFinish = {
                    val button = binding.dismissButton
                    if (button.isClickable) {
                        button.performClick()
                    }
                })
        }
    }

    /**
     * Requests slot 1020 in lifecycleScope. On load it reports an event and releases the slot
     * before showing the ad into rootLayout; requireActivity throws if the dialog is no longer
     * attached. Shown and clicked events are only tracked. A show error, a reported price or a
     * load failure each start the countdown, so with an ad the dismiss path begins after the price
     * report rather than on show.
     */
    fun loadAd() {
        AdManager.Companion.getInstanceLazy().loadAd(
            1020,
            listener = object : AdRequestListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventTracker.reportEvent(getTrackingName() + StringDecoder.decode("", ""))
                    AdManager.Companion.getInstanceLazy().releaseAd(1020)
                    adFlyweight.show(
                        requireActivity(),
                        binding.rootLayout,
                        object : AdShowCallback {
                            override fun onAdShown() {
                                EventTracker.sendEvent(getTrackingName() + StringDecoder.decode("", ""))
                            }

                            override fun onAdClicked() {
                                EventTracker.sendEvent(getTrackingName() + StringDecoder.decode("", ""))
                            }

                            override fun onAdError(adError: AdErrors) {
                                startCountdown()
                            }

                            override fun onAdPriceReported(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                EventTracker.saveEvent(getTrackingName() + StringDecoder.decode("", ""))
                                startCountdown()
                            }
                        }
                    )
                }

                override fun onAdFailed() {
                    startCountdown()
                }
            },
            scope = lifecycleScope
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceRewardAccountBinding {
        // Passes false, so inflate does not attach the view to container.
        return DialogNoviceRewardAccountBinding.inflate(inflater, container, false)
    }
}
