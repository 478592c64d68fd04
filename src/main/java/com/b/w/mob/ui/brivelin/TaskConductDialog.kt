/*
 * Shows a short message built from two counts, then closes itself. Callers create it through
 * newInstance, which stores both counts in the arguments bundle. initViews reads them back under
 * the same decoded keys and chooses one of two string formats.
 */
package com.b.w.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import com.b.w.mob.ui.brivelin.databinding.DialogTaskConductBinding
import com.b.w.mobile.ui.core.BaseDialog
import kotlinx.coroutines.delay

class TaskConductDialog : BaseDialog<DialogTaskConductBinding>() {

    override fun getTrackingName() =
        StringDecoder.decode("", "")

    override fun getDimAmount() = 0f

    override fun getHeight() =
        resources.getDimension(com.b.w.mobile.ui.core.R.dimen.AjjjjAj2185).toInt()

    override fun getWidth() =
        resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Eaa215a6Eaa).toInt()

    override fun initViews() {
        val times = arguments?.getInt(StringDecoder.decode("", ""), 0)
        val money = arguments?.getInt(StringDecoder.decode("", ""), 0)
        // When times is 0, only money is formatted, so times=0 and money=50 gives the money-only
        // text. Any other value, such as times=3 and money=50, fills both placeholders of the
        // second string.
        binding.message.text = if (times == 0) getString(R.string.A2ff346ffAf, money) else getString(R.string.A190r9Arrrr, times, money)

        // Closes itself 2.5 s after being resumed.
        lifecycleScope.launchWhenResumed {
            delay(2500L)
            // dismissAllowingStateLoss does not throw if the state is already saved, which plain
            // dismiss would.
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogTaskConductBinding.inflate(inflater, container, false)

    companion object {
        // The keys written here must match the ones initViews reads.
        fun newInstance(times: Int, money: Int) = TaskConductDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), times)
                putInt(StringDecoder.decode("", ""), money)
            }
        }
    }
}
