/*
 * Runs a repeating pulse on a button by animating two properties, named by decoded strings,
 * through keyframe scale values. playPulse builds one primary AnimatorSet on first use and starts
 * it. It then sends a delayed handler message whose handling calls playPulse again, so the pulse
 * repeats until stopPulse removes that message and cancels the set. In style 2, an end listener
 * plays the primary set a second time and then the secondary set, with useSecondary tracking which
 * comes next.
 */
package com.b.w.mobile.ui.core.view

import app.strings.StringDecoder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatButton

class ZoomButton : AppCompatButton {

    /**
     * A null context throws at construction through the non-null assertion, in each constructor.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    internal var primaryAnimatorSet: AnimatorSet? = null
    internal var secondaryAnimatorSet: AnimatorSet? = null
    /**
     * Read by the style-2 end listener: false means the primary set replays next, true means the
     * secondary set follows.
     */
    internal var useSecondary: Boolean = false

    /**
     * Pause in milliseconds added on top of the animation's own length before the next pulse
     * starts.
     */
    private var zoomInterval = 2500L
    private var useStyle2 = false

    /**
     * Bound to the looper of the constructing thread; message 0 is the repeat tick, and the
     * style-2 follow-up runnables go through this same handler.
     */
    private val zoomHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            this@ZoomButton.playPulse()
        }
    }

    fun setUseStyle2(useStyle2: Boolean) {
        this.useStyle2 = useStyle2
    }

    fun setZoomInterval(zoomInterval: Long) {
        this.zoomInterval = zoomInterval
    }

    fun playPulse() {
        // The sets are built once and reused, so calling setUseStyle2 after the first pulse does
        // not change an already built pulse.
        if (primaryAnimatorSet == null) {
            if (useStyle2) {
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    this, StringDecoder.decode("", ""),
                    1f, 1.10f, 0.97f, 1.02f, 1f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    this, StringDecoder.decode("", ""),
                    1f, 1.10f, 0.97f, 1.02f, 1f
                )
                scaleXAnimator.interpolator = LinearInterpolator()
                scaleYAnimator.interpolator = LinearInterpolator()
                primaryAnimatorSet = AnimatorSet()
                primaryAnimatorSet!!.playTogether(scaleXAnimator, scaleYAnimator)
                // A duration set on the AnimatorSet applies to each child, so both animators run
                // all five keyframes in 500 ms.
                primaryAnimatorSet!!.duration = 500

                // After the primary set ends it is replayed once, then the secondary set follows.
                primaryAnimatorSet!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (secondaryAnimatorSet == null) {
                            val secondaryScaleXAnimator = ObjectAnimator.ofFloat(
                                this@ZoomButton, StringDecoder.decode("", ""),
                                1f, 1.08f, 0.97f, 1.025f, 1f
                            )
                            val secondaryScaleYAnimator = ObjectAnimator.ofFloat(
                                this@ZoomButton, StringDecoder.decode("", ""),
                                1f, 1.08f, 0.97f, 1.025f, 1f
                            )
                            secondaryScaleXAnimator.interpolator = LinearInterpolator()
                            secondaryScaleYAnimator.interpolator = LinearInterpolator()
                            secondaryAnimatorSet = AnimatorSet()
                            secondaryAnimatorSet!!.playTogether(
                                secondaryScaleXAnimator,
                                secondaryScaleYAnimator
                            )
                            secondaryAnimatorSet!!.duration = 600
                        }

                        // At the first end useSecondary is false, so the primary set replays after
                        // 150 ms and the flag flips. At the second end the secondary set starts
                        // after 200 ms. It has no listener, so the chain stops:
                        // 500+150+500+200+600 = 1950 ms.
                        if (useSecondary) {
                            useSecondary = false
                            zoomHandler.postDelayed({ startSecondary(this@ZoomButton) }, 200)
                        } else {
                            zoomHandler.postDelayed({ startPrimary(this@ZoomButton) }, 150)
                            useSecondary = true
                        }
                    }
                })
            } else {
                val scaleXAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), 1f, 1.15f, 1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), 1f, 1.15f, 1f)
                // One repeat with the set's 1000 ms per cycle scales 1 to 1.15 and back twice,
                // 2000 ms in all.
                scaleXAnimator.repeatCount = 1
                scaleYAnimator.repeatCount = 1

                primaryAnimatorSet = AnimatorSet()
                primaryAnimatorSet!!.interpolator = LinearInterpolator()
                primaryAnimatorSet!!.playTogether(scaleXAnimator, scaleYAnimator)
                primaryAnimatorSet!!.duration = 1000
            }
        }

        // Returning before scheduling keeps a call made during a running pulse from queuing a
        // second repeat tick.
        if (primaryAnimatorSet!!.isStarted) return
        primaryAnimatorSet!!.start()

        // With the default interval of 2500, the next tick comes 3950 ms after start in style 2
        // and 4500 ms otherwise.
        val delay = if (useStyle2) 1450 else 2000
        zoomHandler.sendEmptyMessageDelayed(0, zoomInterval + delay.toLong())
    }

    fun stopPulse() {
        // Removing the pending tick keeps handleMessage from restarting the pulse after it is
        // cancelled.
        zoomHandler.removeMessages(0)
        if (primaryAnimatorSet != null && primaryAnimatorSet!!.isStarted) {
            primaryAnimatorSet!!.cancel()
        }
    }

    companion object {

        /**
         * Both helpers assert the set is non-null. They are only posted from the listener, after
         * the primary set exists and the secondary set has just been built.
         */
        private fun startSecondary(zoomButton: ZoomButton) {
            zoomButton.secondaryAnimatorSet!!.start()
        }

        private fun startPrimary(zoomButton: ZoomButton) {
            zoomButton.primaryAnimatorSet!!.start()
        }
    }

}
