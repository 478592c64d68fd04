/*
 * Shows a row of flop cards in a RecyclerView and passes a standby turn through them. One card
 * shakes at a time, and when its shake ends or is cancelled the turn moves to the next unflopped
 * card, wrapping around to the first. Each FlopItem holds its own state and its shake animator, so
 * binding reads and updates the item rather than the view. Clicking a card, or binding it in the
 * FLOP state, plays a spin-and-scale sequence that marks the card flopped and reports its index to
 * the listener. startIfNeeded must be called once to give the first turn to item 0.
 */
package com.b.w.mobile.ui.flop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.animation.ButtonAnimations
import flop.FlopItem
import flop.FlopState.FLOP
import flop.FlopState.RUNNING
import flop.FlopState.STANDBY
import flop.FlopState.STILLNESS
import app.flop.OnIndexSelectedListener
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding

class FlopAdapter(
    context: Context,
    private val flopListener: OnIndexSelectedListener,
) : BaseRecyclerViewAdapter<FlopItem, ItemFlopRpBinding>(context) {
    // Hands the standby state on to the next item that is not flopped yet, wrapping around to the first.
    fun activateNext(currentData: FlopItem) {
        if (getItems().all { it.flopped }) return
        // indexOf finds the current item, and the last index wraps to 0. For example, with 3
        // items, index 2 gives 0 and index 1 gives 2.
        val bi = if (getItems().indexOf(currentData) == getItems().size - 1) 0 else getItems().indexOf(currentData) + 1
        // Flopped or running items are passed over by recursing from them, so the search moves on
        // one index at a time.
        if (!getItems()[bi].flopped && getItems()[bi].state != RUNNING) {
            getItems()[bi].state = STANDBY
            notifyItemChanged(bi)
        } else {
            activateNext(getItems()[bi])
        }
    }

    override fun bindItem(viewBinding: ItemFlopRpBinding, data: FlopItem) {
        if (data.flopped) {
            viewBinding.image.setImageResource(R.drawable.ic_flopped)
        } else {
            viewBinding.image.setImageResource(R.drawable.ic_unflopped)
        }
        viewBinding.image.isEnabled = !data.flopped
        viewBinding.image.setOnClickListener { v ->
            onFlopClick(viewBinding, data, this, v)
        }
        when (data.state) {
            // The shake is built once per item and kept on the item, so rebinding does not stack
            // listeners. When the shake ends or is cancelled, the card returns to STILLNESS and
            // the turn passes on.
            STILLNESS -> if (data.flopAnim == null) {
                data.flopAnim = ButtonAnimations.createShakeAnimator(viewBinding.image, scaleSmall = 0.9f, scaleLarge = 1.1f, shakeDegrees = 10f, shakeDuration = 1_000L)
                data.flopAnim!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        data.state = STILLNESS
                        activateNext(data)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        data.state = STILLNESS
                        activateNext(data)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            STANDBY ->
                if (!data.flopped) {
                    // Nothing starts if the item was never bound in STILLNESS, because its shake
                    // animator is only created there.
                    data.flopAnim?.start()
                }
            FLOP -> {
                // Clicking through the view goes into onFlopClick, so the RUNNING guard applies
                // here too.
                viewBinding.image.performClick()
            }
            else -> {}
        }
    }

    /** Starts the cards' shaking once (the fragment calls it after the first layout). */
    fun refreshCards() = startIfNeeded()

    fun startIfNeeded() {
        // The flag turns later calls into no-ops, so the first turn is given out only once.
        if (!started) {
            started = true
            if (getItems().isNotEmpty()) {
                getItems()[0].state = STANDBY
                notifyItemChanged(0)
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemFlopRpBinding {
        return ItemFlopRpBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private var started = false

    private companion object {
        /**
         * Both scale helpers copy the animator's Float value onto X and Y alike, which keeps the
         * image scaled evenly.
         */
        fun onScaleShrinkUpdate(binding: ItemFlopRpBinding, anim: ValueAnimator) {
            val scale = anim.animatedValue as Float
            binding.image.scaleX = scale
            binding.image.scaleY = scale
        }

        fun onScaleGrowUpdate(binding: ItemFlopRpBinding, anim: ValueAnimator) {
            val scale = anim.animatedValue as Float
            binding.image.scaleX = scale
            binding.image.scaleY = scale
        }

        fun onFlopClick(binding: ItemFlopRpBinding, data: FlopItem, adapter: FlopAdapter, v: View) {
            // Ignores clicks while a flop is already playing on this item.
            if (data.state == RUNNING) return
            startFlopAnimation(binding, data, adapter, v)
        }

        private fun startFlopAnimation(binding: ItemFlopRpBinding, data: FlopItem, adapter: FlopAdapter, v: View) {
            // The set plays four steps one after another, taking 1100 ms, 500 ms, 550 ms and 500
            // ms, or 2650 ms in all. The image switches to the flopped drawable after the third
            // step.
            val rotation = ObjectAnimator.ofFloat(
                binding.image, StringDecoder.decode("", ""), 0f, 720f
            )
            rotation.duration = 1100

            val scaleUp = ValueAnimator.ofFloat(1f, 1.12f)
            scaleUp.duration = 500
            scaleUp.addUpdateListener { onScaleGrowUpdate(binding, it) }

            val reverseRotation = ObjectAnimator.ofFloat(
                binding.image, StringDecoder.decode("", ""), 0f, -360f
            )
            reverseRotation.duration = 550
            reverseRotation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding.image.setImageResource(R.drawable.ic_flopped)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            val scaleDown = ValueAnimator.ofFloat(1.12f, 1f)
            scaleDown.duration = 500
            scaleDown.addUpdateListener { onScaleShrinkUpdate(binding, it) }

            val set = AnimatorSet()
            set.playSequentially(rotation, scaleUp, reverseRotation, scaleDown)
            set.start()

            // If the shake is running, cancelling it fires its cancel listener, which sets
            // STILLNESS and passes the turn on. RUNNING is set after this so that the listener's
            // reset does not overwrite it.
            data.flopAnim?.cancel()
            // Resets any scale and rotation that the cancelled shake may have left partway
            // through.
            binding.image.scaleX = 1f
            binding.image.scaleY = 1f
            binding.image.rotation = 0f
            data.state = RUNNING

            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    data.flopped = true
                    data.state = STILLNESS
                    binding.image.isEnabled = false
                    // indexOf gives the item's current position, or -1 if it is no longer in the
                    // list.
                    adapter.flopListener.onIndexSelected(adapter.getItems().indexOf(data))
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }
}
