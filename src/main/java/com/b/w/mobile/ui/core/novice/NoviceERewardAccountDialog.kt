/*
 * Shows a full-screen, non-cancellable reward dialog pinned to the top with heavy dimming, plays a
 * sound, writes a configured amount into amountView, then staggers an entrance animation.
 * initViews reads the amount from ConfigStore, formats it, and starts a coroutine in
 * lifecycleScope that fades backgroundView in and, once that fade ends, scales layerView up. The
 * only exit is confirmButton, which dismisses the dialog and posts two events onto the
 * application-scoped FlowBusCore so listeners elsewhere can react.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import api.response.EmptyRewardHolder
import app.ads3.EmptyPlaceholder
import app.ads3.FirstTaskManager
import app.reward.BusPoster.postToBus as postBusEvent
import app.lifecycle2.ConfigCache as ConfigStore
import sound.SoundPlayer
import app.strings.StringDecoder
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceERewardAccountBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceERewardAccountDialog : BaseDialog<DialogNoviceERewardAccountBinding>() {

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }


    /**
     * 0.9 dims almost all of the window behind this dialog.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceERewardAccountBinding {
        return DialogNoviceERewardAccountBinding.inflate(inflater, container, false)
    }


    override fun initViews() {
        // Outside taps and back presses cannot close the dialog, so confirmButton is the only way
        // out.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        SoundPlayer.play(R.raw.AbbAb6bb424)
        val amount = ConfigStore.getConfigOrDefault().amount
        // The remainder by 100 picks the formatting branch: for example 300 gives 0 and takes the
        // whole-number path, while 250 gives 50 and takes the fractional path.
        val reminder = amount.rem(100)
        if (reminder == 0) {
            val number = (amount / 100).toString()
            binding.amountView.setText(FirstTaskManager.zeroString(number.length), false)
        } else {
            val numberFloat = (amount / 100f).toString()
            val amountArray = numberFloat.split(StringDecoder.decode("", ""))
            val leftNumber = FirstTaskManager.zeroString(amountArray[0].length)
            binding.amountView.setText(
                leftNumber + "" + FirstTaskManager.zeroString(amountArray[1].length),
                false
            )
        }

        // The whole-number branch uses integer division and drops any fraction, e.g. amount 300
        // with divisor 100 shows "3", and a divisor of 0 throws here; the other branch divides as
        // Float, e.g. 250 / 100 shows "2.5".
        if (reminder == 0) {
            binding.amountView.setText(
                (amount / ConfigStore.getConfigOrDefault().divisor).toString(),
                false
            )
        } else {

            binding.amountView.setText(
                ((amount.toFloat()) / ConfigStore.getConfigOrDefault().divisor).toString(),
                false
            )
        }

        // Running in lifecycleScope means the delays and animation steps stop being scheduled once
        // that scope is cancelled.
        lifecycleScope.launch {
            // Wait 500 ms, then fade backgroundView from 0.2 to full alpha over 150 ms.
            delay(500L)
            binding.backgroundView.visible()
            val animator = ValueAnimator.ofFloat(0.2f, 1.0f)
            animator.duration = 150
            animator.addUpdateListener {
                binding.backgroundView.alpha = animator.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The layer entrance starts only after the background fade ends: 180 ms later it
                // scales layerView from 0.7 to 1 on both axes over 250 ms at a linear rate.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(180L)
                        binding.layerView.visible()
                        val animator = ValueAnimator.ofFloat(0.7f, 1.0f)
                        animator.duration = 250
                        animator.interpolator = LinearInterpolator()
                        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                binding.layerView.scaleX = animator.animatedValue as Float
                                binding.layerView.scaleY = animator.animatedValue as Float
                            }

                        })
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animator.start()
        }
        binding.confirmButton.setOnClickListener {
            // Disabling clicks before dismissing stops a quick second tap from posting the events
            // twice.
            it.isClickable = false
            dismissAllowingStateLoss()
            // Both events are posted on the application-wide flow bus, keyed by their class names
            val placeholder = EmptyPlaceholder()
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .postEvent(EmptyPlaceholder::class.java.name, placeholder, 0L)
            val rewardHolder = EmptyRewardHolder()
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val holderName = EmptyRewardHolder::class.java.name
            postBusEvent("", "", holderName, core, holderName, rewardHolder, 0L)
        }
        setCanceledOnTouchOutside(false)
        isCancelable = false
    }


}
