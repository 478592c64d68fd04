package com.b.w.mobile.ui.core.dialog.loading

/*
 * The C, D and E variants of the novice ad-loading dialog (picked by the experiment group in createAdLoadingDialog)
 * are not in the app's sources, nor are their layouts; they are shown as the B variant (a progress bar that fills
 * every 30 ms and makes the dialog cancelable once full).
 */
typealias AdNoviceCLoadingDialog = AdNoviceBLoadingDialog
typealias AdNoviceDLoadingDialog = AdNoviceBLoadingDialog
typealias AdNoviceELoadingDialog = AdNoviceBLoadingDialog
