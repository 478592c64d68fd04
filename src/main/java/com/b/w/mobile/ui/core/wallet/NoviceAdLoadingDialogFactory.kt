package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

internal object NoviceAdLoadingDialogFactory : () -> NoviceAdLoadingDialog {
    /**
     * Returns a new NoviceAdLoadingDialog on each call, serving as a no-argument factory.
     */
    override fun invoke(): NoviceAdLoadingDialog = NoviceAdLoadingDialog()
}
