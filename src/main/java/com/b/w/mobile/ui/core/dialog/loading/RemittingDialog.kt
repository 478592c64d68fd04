/*
 * A full-screen dialog with no dim that shows an amount, a list of steps and an indicator that
 * spins without end. initViews reads an integer from the arguments and shows it as a value divided
 * by 100. It gives the fixed step list to RemittingAdapter. The first item starts in status 2, so
 * binding it starts the adapter's chain of step animations. The back-key behaviour comes from the
 * constructor flag, and touching outside never closes the dialog.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.status.StatusInfo as StatusItem
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogRemittingBinding

class RemittingDialog(val cancelable: Boolean = false) : BaseDialog<DialogRemittingBinding>() {

    val argumentCode by lazy {
        // If there are no arguments, the value is 1332, which is shown as 13.32. If arguments
        // exist but lack the key, the value is 0, which is shown as 0.0.
        arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 1332
    }

    /**
     * This list is created once per dialog instance. The adapter changes the status of these same
     * items while the steps run.
     */
    val sampleItems by lazy {
        listOf(
            StatusItem(2, StringDecoder.decode("", "")),
            StatusItem(1, StringDecoder.decode("", "")),
            StatusItem(1, StringDecoder.decode("", "")),
        )
    }

    val adapter by lazy {
        RemittingAdapter(requireActivity())
    }

    /**
     * Any transaction of this fragment is removed before showing it. Any exception from either
     * step is caught and dropped, so a failed show gives no sign.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun getDimAmount(): Float =
        0f

    override fun getHeight(): Int =
        WindowManager.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int =
        WindowManager.LayoutParams.MATCH_PARENT

    override fun initViews() {
        this@RemittingDialog.setCanceledOnTouchOutside(false)
        isCancelable = cancelable
        binding.tvAmount.text = (argumentCode.toFloat() / 100).toString()
        // The items are loaded before the adapter is attached, so the first layout already
        // contains the status-2 row that starts the chain.
        adapter.updateItems(sampleItems, true)
        binding.rvSteps.adapter = adapter
        startSpinning(binding.ivLoading)
    }

    override fun isTrackingEnabled(): Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRemittingBinding {
        val layoutInflater = requireContext().getSystemService(LayoutInflater::class.java) as LayoutInflater
        return DialogRemittingBinding.inflate(layoutInflater, container, false)
    }

    fun startSpinning(image: ImageView) {
        val rotationAnimator = ObjectAnimator.ofFloat(
            image, StringDecoder.decode("", ""), 0f, 360f
        ).apply {
            duration = 1000L // Duration in milliseconds
            interpolator = LinearInterpolator()
            // With infinite repeats and no listener, this spin runs for as long as the view is
            // alive, separately from the step animations.
            repeatCount = ObjectAnimator.INFINITE
        }
        rotationAnimator.start()
    }

}
