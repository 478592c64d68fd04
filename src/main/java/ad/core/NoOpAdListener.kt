/*
 * Ad listener whose shown, clicked and error callbacks do nothing, for subclasses to override
 * selectively.
 */
package ad.core

import app.error.AdErrors

/**
 * 默认不做任何事情的广告回调
 */
open class NoOpAdListener : AdEventListener {
    override fun onAdShown() {
        //广告显示,默认不用操作
    }

    override fun onAdClicked() {
        //点击广告,默认不用操作
    }

    override fun onAdError(adError: AdErrors) {
        //广告错误，默认不用操作
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Only null-checks uuid, adId and requestId, throwing if any is null.
        checkAdParams("","",uuid,"","" ,adId ,"","",requestId)
    }
}
