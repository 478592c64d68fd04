package com.b.w.mobile.ui.core.wallet

/** The C wallet's login result callback (the one that opens the app on success or failure). */
typealias LoginResultCallback = AdToastCallback
