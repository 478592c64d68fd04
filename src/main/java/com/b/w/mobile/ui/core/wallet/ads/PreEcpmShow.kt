package com.b.w.mobile.ui.core.wallet.ads

import ad.core.AdEventListener
import ad.core.AdPresenter
import android.app.Activity
import android.view.ViewGroup
import app.error.AdErrors
import app.config2.TaskConfig

/**
 * Shows a rewarded ad and hands [preEcpmCall] the coins its price is worth (price / 100, the ecpm in fen, at the
 * task config's coin rate per yuan) when the ad reports its price.
 */
fun AdPresenter.show(activity: Activity, container: ViewGroup, listener: AdEventListener? = null, preEcpmCall: (Int) -> Unit) =
    show(activity, container, object : AdEventListener {
        override fun onAdShown() { listener?.onAdShown() }
        override fun onAdClicked() { listener?.onAdClicked() }
        override fun onAdError(adError: AdErrors) { listener?.onAdError(adError) }
        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            listener?.onAdPriceReported(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
            preEcpmCall((price / 100f / 1000f * TaskConfig.rate).toInt())
        }
    })
