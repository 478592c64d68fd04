/*
 * Shows a full-screen, non-cancellable dialog that displays a cash amount passed in through its
 * arguments. newInstance stores the amount in a Bundle, and initViews reads it back under a key
 * from the same decoder. initViews then runs an overshooting pop-in animation, and when it ends it
 * starts three endlessly looping animations. The close button appears after two seconds. The next
 * button opens a progress dialog before this dialog dismisses itself.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.util3.visible
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawSuccessV2Binding
import adload.AdManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WithdrawSuccessV2Dialog : BaseDialog<DialogWithdrawSuccessV2Binding>() {

    /**
     * Holds the text shown in cashText; initViews replaces it with the argument value or a decoded
     * fallback.
     */
    private var cashNum = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWithdrawSuccessV2Binding {
        return DialogWithdrawSuccessV2Binding.inflate(inflater, container, false)
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0f

    override fun initViews() {
        AdManager.getInstanceLazy().preloadAd(2000)

        // A missing Bundle or a null stored string both fall through the elvis to the decoded
        // default.
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // With both flags off, neither outside taps nor back presses dismiss the dialog, so only
        // the two buttons close it.
        isCanceledOnTouchOutside = false
        isCancelable = false;

        // REVERSE with INFINITE makes each 350 ms leg alternate, so the button goes 1 to 0.9 and
        // back every 700 ms and never stops on its own.
        val animatorSet = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                binding.nextButton.scaleX = it.animatedValue as Float
                binding.nextButton.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // Scaling to 0 makes secondView vanish completely at the midpoint of every 700 ms cycle.
        val animatorSet2 = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                binding.secondView.scaleX = it.animatedValue as Float
                binding.secondView.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // With a single value, ValueAnimator starts from 0, so translatedView moves diagonally
        // from 0 to 50 px and back.
        val animatorSet3 = ValueAnimator.ofFloat(50f).apply {
            addUpdateListener {
                binding.translatedView.translationX = it.animatedValue as Float
                binding.translatedView.translationY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // Pop-in animation; the looping animations start once it ends
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener {
                binding.fadeView.scaleX = it.animatedValue as Float
                binding.fadeView.scaleY = it.animatedValue as Float
                binding.fadeView.alpha = it.animatedValue as Float
            }
            // The overshoot carries the value briefly past 1, so fadeView grows slightly beyond
            // full size before settling.
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(p0: Animator) {
                }

                // Starting the loops only here keeps them from running while the pop-in is still
                // playing.
                override fun onAnimationEnd(p0: Animator) {
                    animatorSet.start()
                    animatorSet2.start()
                    animatorSet3.start()
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}

            })
        }.also {
            it.start()
            // The pop-in first: cancelled, it ends and starts the loops, which are cancelled after it
            cancelWithView(it, animatorSet, animatorSet2, animatorSet3)
        }

        // The close button only appears after a short delay
        lifecycleScope.launch {
            // lifecycleScope is tied to this fragment, so the reveal is skipped if the dialog is
            // destroyed within the two seconds.
            delay(2000)
            binding.closeButton.visible()
        }

        binding.cashText.text = cashNum

        binding.nextButton.setOnClickListener {
            val progressDialog = createCommonProgressDialog(StringDecoder.decode("", ""))
            // The progress dialog goes on the activity's fragment manager, not on this dialog, so
            // it stays up after the dismiss on the next line.
            progressDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            // The state-loss variant avoids an exception if the activity has already saved its
            // state.
            dismissAllowingStateLoss()
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * A null cashNum is stored as null, which makes initViews use its fallback text.
         */
        fun newInstance(cashNum: String?): WithdrawSuccessV2Dialog {
            return WithdrawSuccessV2Dialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), cashNum)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so fullscreen is requested again each time the dialog comes
        // back to the foreground.
        WindowHelper.setFullscreen(requireActivity(), true)
    }
}
