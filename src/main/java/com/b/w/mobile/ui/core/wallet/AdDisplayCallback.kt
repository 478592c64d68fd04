/*
 * On load success, shows the ad in the activity's ad container, passing a listener bound to the
 * same wallet item; on failure, closes the loading dialog and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdRequestListener
import app.util3.Toaster
import app.strings.StringDecoder
import api.response.WalletItem

class AdDisplayCallback(
    val activity: WalletActivity,
    val item: WalletItem
) : AdRequestListener {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // 加载成功后显示广告
        adFlyweight.showIn(activity, activity.getViewBinding().adContainer, WalletActivityAdListener(activity, item))
    }

    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
}
