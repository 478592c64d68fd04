package com.bw.ad.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle2.ActivityHandler
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogScanNoviceBinding

/**
 * The scan home's novice prompt (written from ScanHomeFragment): a tap on the prompt closes it and hands the
 * activity to [showHandler], which starts the novice scan flow.
 */
class ScanNoviceDialog : BaseDialog<DialogScanNoviceBinding>() {
    var showHandler: ActivityHandler? = null

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogScanNoviceBinding =
        DialogScanNoviceBinding.inflate(inflater, container, false)

    override fun initViews() {
        isCancelable = false
        binding.root.setOnClickListener {
            val activity = activity
            dismissAllowingStateLoss()
            if (activity != null) showHandler?.show(activity)
        }
    }
}
