package com.b.w.mobile.ui.core.wallet

import adload.AdLoadListener
import ad.core.AdPresenter
import helper.AppHolder
import utils.ErrorType

class WalletAltAdLoadListener(private val fragment: WalletFragment) : AdLoadListener {

    /**
     * @param adFlyweight not null
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyActivityDismiss()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.bindingOf.adContainer,
            WalletAltAdRewardListener(fragment),
        )
    }

    override fun onAdFailed() {
        AppHolder.showError("", "", ErrorType.DEFAULT)
        fragment.notifyActivityDismiss()
    }

}
