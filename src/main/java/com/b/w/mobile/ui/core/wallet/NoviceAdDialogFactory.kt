/*
 * Serves as a no-argument function that builds a new novice ad loading dialog on every call.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

/**
 * Supplies a new NoviceAdLoadingDialog.
 */
object NoviceAdDialogFactory : () -> NoviceAdLoadingDialog {
    /**
     * Nothing is cached, so separate callers never share a dialog instance.
     */
    override fun invoke(): NoviceAdLoadingDialog = NoviceAdLoadingDialog()
}
