/*
 * Supplies a new NoviceAdLoadingDialog on each call, for places that need a no-argument dialog
 * factory.
 */
package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

/**
 * 广告加载对话框提供者。
 */
internal object AdLoadingDialogProvider : () -> NoviceAdLoadingDialog {
    override fun invoke(): NoviceAdLoadingDialog =
        NoviceAdLoadingDialog()
}
