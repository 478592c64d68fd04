package com.b.w.mobile.ui.core.dialog.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.status.StatusItem
import app.status.titleText
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemRemittingDialogBinding

class RemittingAdapter(context: Context) : BaseRecyclerViewAdapter<StatusItem, ItemRemittingDialogBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemRemittingDialogBinding {
        return ItemRemittingDialogBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemRemittingDialogBinding, data: StatusItem) {
        viewBinding.tvTitle.text = data.titleText
        when (data.status) {
            1 -> { // idle
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_remitting_pending))
            }

            2 -> { // loading
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_remitting_loading))
                animateRotation(viewBinding.ivStatus, getItems().indexOf(data))
            }

            3 -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_remitting_done))
            }

            else -> {
                viewBinding.ivStatus.setImageDrawable(context.getDrawable(R.drawable.ic_remitting_pending))
            }
        }
    }

    fun animateRotation(image: ImageView, position: Int) {
        // Apply the rotation animation
        val rotationAnimator = ObjectAnimator.ofFloat(
            image, StringDecoder.decode("", ""), 0f, 360f
        ).apply {
            duration = 1000L // Duration in milliseconds
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    getItems()[position].status = 3
                    if (position < 2) getItems()[position + 1].status = 2
                    notifyDataSetChanged()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            repeatCount = 5
        }
        rotationAnimator.start()
    }
}
