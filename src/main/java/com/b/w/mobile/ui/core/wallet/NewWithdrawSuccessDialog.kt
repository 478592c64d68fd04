/*
 * Shows a full-screen, non-cancelable dialog after a withdrawal, filling in the user's nickname, a
 * title and the current server time. It then plays a chain of ValueAnimators in which each
 * animator's end listener starts the next. The value passed to newInstance travels through the
 * fragment arguments and is read back into cashNum in initViews. Tapping the icon closes the
 * dialog and either turns on a calendar reminder in the background or asks for calendar permission
 * and records a tracking event.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.login.UserManager
import app.payload.ServerClock
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.visible
import app.view.WindowHelper
import calendar.reminder.EventScheduler
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNewWithdrawSuccessBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewWithdrawSuccessDialog: BaseDialog<DialogNewWithdrawSuccessBinding>() {

    companion object {

        fun newInstance(cashNum: String?): NewWithdrawSuccessDialog {
            val dialog = NewWithdrawSuccessDialog()
            val bundle = Bundle()
            // The key comes from the same StringDecoder.decode call that initViews reads with, so
            // the two must change together.
            bundle.putString(StringDecoder.decode("", ""), cashNum)
            dialog.setArguments(bundle)
            return dialog
        }
    }

    private var cashNum: String = StringDecoder.decode("", "")


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNewWithdrawSuccessBinding {
        return DialogNewWithdrawSuccessBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0.90f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        AdManager.getInstanceLazy().loadAd(2000)

        val args = arguments
        // A missing bundle or missing entry falls back to the decoded default, so cashNum never
        // becomes null.
        cashNum = args?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

        // Outside touches and back presses are both blocked. In this class the only dismiss call
        // is the icon click below.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        binding.nicknameView.text = UserManager.getUserInfo()?.nickname

        binding.titleView.text = getString(R.string.withdraw_success_title)
        binding.descView.text = ServerClock.formatNow()

        // Chain: button fades in, then the badge pops in, then the ring pulses once,
        // then the icon appears, fades in and keeps pulsing.
        val flattenAnimator = ValueAnimator.ofFloat(1.0f, 0.9f)
        // Runs once the glow ends. With REVERSE and INFINITE it swings the icon scale from 1.0 to
        // 0.9 and back forever, 350 ms each way, so one full pulse takes 700 ms.
        flattenAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.iconView.scaleX = scale
            binding.iconView.scaleY = scale
        }
        flattenAnimator.repeatMode = ValueAnimator.REVERSE
        flattenAnimator.repeatCount = ValueAnimator.INFINITE
        flattenAnimator.duration = 350

        val glowAnimator = ValueAnimator.ofFloat(0.5f, 1f)
        glowAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.iconView.alpha = alpha
        }
        // 180 / 3L gives 60 ms of fade from half to full opacity.
        glowAnimator.duration = 180 / 3L

        glowAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                flattenAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // Three values make one pulse: the ring shrinks to 0.8 at the 120 ms midpoint and is back
        // at 1 by 240 ms, at a linear rate.
        val flattenRotatorAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f)
        flattenRotatorAnimator .addUpdateListener {
            val scale = it.animatedValue as Float
            binding.ringView.scaleX = scale
            binding.ringView.scaleY = scale
        }
        flattenRotatorAnimator.setInterpolator(LinearInterpolator())
        flattenRotatorAnimator.duration = 240L

        flattenRotatorAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The 300 ms pause runs in lifecycleScope, so it is cancelled with the dialog's
                // lifecycle and the icon is not touched after destruction.
                lifecycleScope.launch {
                    delay(100 * 3L)
                    binding.iconView.visible()
                    glowAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // Shrinks the badge from three times its size to normal over 240 ms, while
        // fadeInCoinAnimator raises its alpha from 0.1.
        val flattenCoinAnimator = ValueAnimator.ofFloat(3f, 1f)
        flattenCoinAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.badgeView.scaleX = scale
            binding.badgeView.scaleY =scale

        }
        flattenCoinAnimator.setInterpolator(LinearInterpolator())
        flattenCoinAnimator.duration = 240L

        flattenCoinAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                flattenRotatorAnimator .start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        val fadeInCoinAnimator = ValueAnimator.ofFloat(0.1f, 1f)
        fadeInCoinAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.badgeView.alpha = alpha

        }
        fadeInCoinAnimator.setInterpolator(LinearInterpolator())
        fadeInCoinAnimator.duration = 240L

        val showButtonAnimator = ValueAnimator.ofFloat(0f, 1f)
        showButtonAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            binding.buttonView.alpha = alpha

        }
        showButtonAnimator.setInterpolator(LinearInterpolator())
        showButtonAnimator.duration = 210L

        showButtonAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                // Both badge animators start together and last 240 ms. Only flattenCoinAnimator
                // has an end listener, so it alone drives the rest of the chain.
                flattenCoinAnimator.start()
                fadeInCoinAnimator.start()
                binding.badgeView.visible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        // This start sets the timeline: button 0–210 ms, badge to 450 ms, ring to 690 ms, pause to
        // 990 ms, glow to 1050 ms, then the endless pulse.
        showButtonAnimator.start()

        binding.iconView.setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
            val hasPermission: Boolean = EventScheduler.hasCalendarPermissions(requireActivity())
            if (hasPermission) {
                // The activity is captured into a local so the IO coroutine never calls
                // requireActivity itself.
                val activity = requireActivity()
                GlobalScope.launch(Dispatchers.IO) {
                    EventScheduler.setReminderEnabled(activity, toggleState = true)
                }

            } else {
                // Without permission the click only requests it and sends an event; the reminder
                // is not enabled on this tap.
                EventScheduler.requestCalendarPermissions(requireActivity())
                EventTracker.sendEvent(StringDecoder.decode("", ""))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // This is reapplied on every resume, for example after a permission prompt, not only on
        // first display.
        WindowHelper.setFullscreen(requireActivity(), true)
    }


}
