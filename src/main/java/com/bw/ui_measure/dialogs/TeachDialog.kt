/*
 * Shows the teaching pages in a dialog with a pager. Tapping the text on any page dismisses it
 * through the adapter's onClickAction.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogTeachBinding

class TeachDialog : BaseDialog<DialogTeachBinding>() {

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    private val pagerAdapter = TeachPagerAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogTeachBinding.inflate(inflater, container, false)


    override fun initViews() {
        binding.viewPager.adapter = pagerAdapter
        // The adapter reads the callback at click time, so pages created before this assignment
        // still call dismiss.
        pagerAdapter.onClickAction = {
            dismiss()
        }
    }
}
