package com.b.w.mobile.ui.pwheel

import android.animation.Animator
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.visible
import com.airbnb.lottie.LottieAnimationView

/** When the spin button's press animation ends: the wheel animation is shown and played. */
class SpinFinishListener(private val fragment: PrizeWheelFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.animView.visible()
        fragment.binding.animView.playAnimation()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

/** The value with [digits] decimals and the decoded unit suffix. */
fun Float.decimalFormatter(suffix: String, digits: Int): String =
    String.format("%.${digits}f", this) + StringDecoder.decode(suffix, "")

/** Lottie's addAnimatorListener under the name the fragment uses. */
fun LottieAnimationView.addAnimationListener(listener: Animator.AnimatorListener) = addAnimatorListener(listener)

/** A short toast of this string resource. */
fun Int.showShortToast() = Toaster.showToastRes(this)
