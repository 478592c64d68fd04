/*
 * Lambda that builds a new NoviceAdLoadingDialog on each invocation.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

val LoadingDialogFactory = { NoviceAdLoadingDialog() }
