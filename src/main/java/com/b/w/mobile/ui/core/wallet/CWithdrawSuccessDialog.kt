/*
 * Shows a full-screen, non-cancelable withdrawal success dialog for a cash amount passed through
 * its arguments. On init it requests an ad, fills in the amount and starts a pulsing
 * confirm-button animation and a pop-in entrance animation. Confirming dismisses the dialog, then
 * schedules a calendar reminder on the IO dispatcher if permission is granted, or requests the
 * permission and posts a tracking event.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdManager
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import calendar.reminder.EventScheduler
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCWithdrawSuccessBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CWithdrawSuccessDialog : BaseDialog<DialogCWithdrawSuccessBinding>() {

    companion object {
        /**
         * The amount goes in the fragment arguments so it survives recreation; a null amount is
         * stored as null and replaced by the default in initViews.
         */
        fun newInstance(cashNum: String?): CWithdrawSuccessDialog {
            val dialog = CWithdrawSuccessDialog()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), cashNum)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * This is only the starting value; initViews overwrites it from the arguments.
     */
    var cashAmount = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCWithdrawSuccessBinding {
        return DialogCWithdrawSuccessBinding.inflate(inflater, container, false)
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills both dimensions.
     */
    override fun getWidth(): Int = -1

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun onResume() {
        super.onResume()
        WindowHelper.setFullscreen(requireActivity(), true)
    }

    override fun initViews() {
        AdManager.getInstance().requestAd(2000)

        cashAmount = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        binding.cashText.text = cashAmount

        // Back presses and outside touches do not close it, which leaves the confirm button as the
        // way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Pulses the button between full and 90% scale forever, reversing on each repeat, at
        // ValueAnimator's default duration.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.confirmButton.scaleX = value
                binding.confirmButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // Scale and alpha rise from 0.3 to 1 over 300 ms, and the overshoot briefly takes the
        // values above 1 before they settle.
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.contentLayout.scaleX = value
                binding.contentLayout.scaleY = value
                binding.contentLayout.alpha = value
            }
            interpolator = OvershootInterpolator()
            duration = 300
        }.start()

        binding.confirmButton.setOnClickListener {
            dismissAllowingStateLoss()

            val planner = EventScheduler

            // Schedule the reminder when permitted, otherwise ask for permission
            if (planner.hasCalendarPermission(requireActivity())) {
                val activity = requireActivity()
                // The activity is captured before launching, so the IO coroutine never calls
                // requireActivity itself.
                GlobalScope.launch(Dispatchers.IO) {
                    planner.scheduleReminder(activity, true)
                }
            } else {
                // Without permission, this click schedules no reminder and only makes the request
                // and logs the event.
                planner.requestCalendarPermissions(requireActivity())
                EventTracker.postEvent(StringDecoder.decode("", ""))
            }
        }
    }
}
