package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdStateListener
import app.log.TextLogger
import logchannel.LogChannel

class AdShowCallback(private val fragment: DWalletFragment) : AdStateListener {

    override fun onAdReady(adFlyweight: AdPresenter) {
        fragment.notifyActivityDismiss()
        adFlyweight.showAd(fragment.requireActivity(), fragment.viewBinding().adContainer, RewardAdListener(fragment))
    }

    override fun onAdFailed() {
        TextLogger.logPair("", "", LogChannel)
        fragment.notifyActivityDismiss()
    }
}
