/*
 * Handles the result of loading an ad for the wallet screen. On failure it records an event, calls
 * notifyActivityHide on the fragment and shows a toast. On success it shows the ad in the
 * fragment's ad container with an AdRewardListener, which carries on the withdraw flow.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback
import app.tracking.EventTracker
import app.strings.StringDecoder
import app.util3.Toaster

/**
 * 加载广告回调
 *
 * @property fragment 所属的fragment
 */
class AdLoadListener(private val fragment: WalletFragment) : AdLoadCallback {
    override fun onAdFailed() {
        EventTracker.submitEvent(StringDecoder.decode("", ""))
        fragment.notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.submitEvent(StringDecoder.decode("", ""))
        // requireActivity throws if the fragment is no longer attached, so this path expects the
        // load to finish while the fragment is still attached.
        adFlyweight.show(
            fragment.requireActivity(),
            WalletFragment.bindingOf(fragment).adContainer,
            AdRewardListener(fragment)
        )
    }
}
