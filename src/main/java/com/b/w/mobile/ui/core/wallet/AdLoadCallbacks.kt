package com.b.w.mobile.ui.core.wallet

/** The wallet hosts implement the ad load callback under this package's name: it is the ad layer's. */
typealias AdLoadCallback = adload.AdLoadCallback
