/*
 * Function object that returns the result of createAdLoadingDialog each time it is invoked.
 */
package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.createAdLoadingDialog

internal object AdLoadingDialogFactory : () -> BaseDialog<*> {
    override fun invoke(): BaseDialog<*> {
        return createAdLoadingDialog()
    }
}
