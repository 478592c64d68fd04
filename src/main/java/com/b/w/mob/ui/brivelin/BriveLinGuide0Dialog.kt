/*
 * Shows a full-screen guide step that cannot be cancelled, with three tappable rows. A
 * fade-and-scale entry animation runs first. When it ends, the three rows begin pulsing in turn,
 * and each pulse restarts itself after a pause. Every animator finds its row by child index
 * through the list's layout manager, so it only affects rows that are attached. Tapping any row
 * logs an event and replaces this dialog with the next guide step in the activity's fragment
 * manager.
 */
package com.b.w.mob.ui.brivelin

import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide0Binding
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinGuide0Binding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.SpacingItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BriveLinGuide0Dialog : BaseDialog<DialogBriveLinGuide0Binding>() {
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ): DialogBriveLinGuide0Binding {
        return DialogBriveLinGuide0Binding.inflate(inflater, container, false)
    }

    /**
     * Zero dim leaves whatever is behind the dialog undimmed; the -1 returned for width and height
     * below is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getDimAmount(): Float =
        0.0f
    override fun getWidth(): Int =
        -1
    override fun getHeight(): Int =
        -1

    override fun initViews() {
        WindowHelper.setFullscreen(requireActivity(), false)

        // With both cancel paths off, neither back nor an outside touch closes the dialog; the row
        // tap in openNextGuide is the exit handled here.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.recyclerView.apply {
            adapter = BriveLinGuide0ListAdapter(requireContext())
            // getDimension returns pixels as a float and toInt truncates, so 12.75 becomes 12;
            // that one value is passed for both spacing arguments.
            val spacing = this@BriveLinGuide0Dialog.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt()
            addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))
        }



        // Starting at 0.1 rather than 0 makes the content begin faint and small instead of
        // invisible; the overshoot interpolator pushes the value past 1 briefly, so rows grow
        // slightly beyond full size before settling at 1.
        val appearAnimator = ValueAnimator.ofFloat(0.1f, 1f)
        appearAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.backgroundView.alpha = value
            binding.contentView.alpha = value
            // Requires a layout manager set outside this method; only rows attached at each frame
            // are scaled, and later rows keep their own scale.
            for (i in 0 until binding.recyclerView.layoutManager!!.childCount) {
                binding.recyclerView.layoutManager?.getChildAt(i)?.scaleX = value
                binding.recyclerView.layoutManager?.getChildAt(i)?.scaleY = value
            }
        }
        appearAnimator.interpolator = OvershootInterpolator(1.25f)
        appearAnimator.duration = 400



        // Keyframes 1, 1.05, 1 give a 5% grow-and-return over 500 ms; AccelerateInterpolator makes
        // each run start slowly and speed up toward its end.
        val item1Animator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item1Animator.duration = 500
        item1Animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(0)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(0)?.scaleY = value
        }

        item1Animator.interpolator = AccelerateInterpolator()
        item1Animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Repeats the pulse after a short pause
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    // A 500 ms run plus this 400 ms wait gives one pulse roughly every 900 ms,
                    // restarting the same animator each time.
                    delay(400)
                    animation.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        // Same pulse and restart loop as the first animator; the three animators differ only in
        // the child index they scale.
        val item2Animator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item2Animator.duration = 500

        item2Animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(1)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(1)?.scaleY = value
        }
        item2Animator.interpolator = AccelerateInterpolator()
        item2Animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(400)
                    animation.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Third pulse, aimed at child index 2, which lines up with the adapter's third and last
        // row.
        val item3Animator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        item3Animator.duration = 500

        item3Animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.recyclerView.layoutManager?.getChildAt(2)?.scaleX = value
            binding.recyclerView.layoutManager?.getChildAt(2)?.scaleY = value
        }
        item3Animator.interpolator = AccelerateInterpolator()
        item3Animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(400)
                    animation.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        appearAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Starts the item pulses one after another
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    // Cumulative delays start row 0 at 70 ms, row 1 at 240 ms and row 2 at 410 ms
                    // after the entry ends; since all three loop on the same period, that stagger
                    // roughly carries into later cycles.
                    delay(70)
                    item1Animator.start()
                    delay(170)
                    item2Animator.start()
                    delay(170)
                    item3Animator.start()
                }


            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        appearAnimator.start()

    }

    /**
     * Inner so it can reach requireActivity and dismiss on the enclosing dialog.
     */
    inner class BriveLinGuide0ListAdapter(
        context: Context,
        ) : BaseRecyclerViewAdapter<Any, ItemBriveLinGuide0Binding>(context) {
        init {
            // bindItem ignores the data, so these entries only fix the row count at three,
            // matching the three pulse animators.
            setItems(listOf("", "", ""))
        }

        override fun createBinding(
            parent: ViewGroup,
            viewType: Int,
            ): ItemBriveLinGuide0Binding {
            return ItemBriveLinGuide0Binding.inflate(LayoutInflater.from(context), parent, false)
        }

        override fun bindItem(
            viewBinding: ItemBriveLinGuide0Binding,
            data: Any,
            ) {
            viewBinding.rootView.setOnClickListener {
                openNextGuide(it)
            }
        }

        /**
         * Logs the event first, then in one transaction removes this dialog and adds the next
         * guide under a tag; commitAllowingStateLoss lets the commit go through even after the
         * activity's state has been saved.
         */
        private fun openNextGuide(view: View) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this@BriveLinGuide0Dialog).add(BriveLinGuide1Dialog(), StringDecoder.decode("", "")).commitAllowingStateLoss()
            dismissAllowingStateLoss()

        }

    }
}
