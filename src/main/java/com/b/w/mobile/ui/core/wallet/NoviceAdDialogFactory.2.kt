/*
 * A function object that builds a new NoviceAdLoadingDialog on each invocation.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

class NoviceAdDialogFactory : () -> NoviceAdLoadingDialog {
    override fun invoke(): NoviceAdLoadingDialog = NoviceAdLoadingDialog()
}
