/*
 * Shows a one-off dialog that plays the same raw animation resource in two views. The first view
 * is hidden once its run ends. The end of the second view's run dismisses the dialog. During setup
 * it also writes 7990 under StreakManager.storedTimeKey, the key and default from which
 * HundredProgressDialog reads its delay.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import app.util3.gone
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredNewlyBinding
import app.storage.Storage

class HundredNewlyDialog : BaseDialog<DialogHundredNewlyBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HundredNewlyDialog {
            return HundredNewlyDialog()
        }
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.animationView.setAnimation(com.b.w.mobile.ui.core.R.raw.novice_hundred_newly)
        binding.animationView.setImagesPath(StringDecoder.decode("", ""))
        // Only onAnimationEnd acts here. Start, cancel and repeat are left empty, so this view is
        // simply hidden after its run finishes.
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                binding.animationView.gone()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.dismissAnimationView.setAnimation(com.b.w.mobile.ui.core.R.raw.novice_hundred_newly)
        binding.dismissAnimationView.setImagesPath(StringDecoder.decode("", ""))
        // The listener added just below closes the dialog when this run ends, so the dialog stays
        // open as long as this animation lasts.
        binding.dismissAnimationView.playAnimation()
        binding.dismissAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // This is written on every setup, so each time the dialog is shown the stored value is
        // reset to 7990, whatever was there before.
        Storage.getInstance().saveLong(app.streak.StreakManager.storedTimeKey, 7990L)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredNewlyBinding {
        return DialogHundredNewlyBinding.inflate(inflater, container, false)
    }

    /**
     * The parent's teardown runs first, then both animation views are stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.animationView.cancelAnimation()
        binding.dismissAnimationView.cancelAnimation()
    }
}
