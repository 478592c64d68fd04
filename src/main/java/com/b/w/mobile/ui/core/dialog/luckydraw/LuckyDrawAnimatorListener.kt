/*
 * Turns an animator's end event into one CompletionListener call; the other hooks do nothing.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import app.status.CompletionListener

class LuckyDrawAnimatorListener(private val callback: CompletionListener) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls this after a cancel, so a cancelled spin still completes.
        callback.onComplete()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
