/*
 * Adapts a Ks SDK splash ad to BaseAdAdapter. markRequested requests it, onSplashScreenAdLoad
 * stores it and reports its price, and doShow inserts the SDK's view into the given parent. The
 * SDK's show, click, skip, end and error callbacks are forwarded as notifications. splashScreenAd
 * is the state shared between the load callback and doShow.
 */
package ad.adapter

import ad.core.AdLoadCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd
import app.ad.baidu.AdViewValidator

class KsSplashAdWrapper(adInfo: AdSlotInfo) : BaseAdAdapter(adInfo), AdLoadCallback, KsSplashScreenAd.SplashScreenAdInteractionListener, KsLoadManager.SplashScreenAdListener {

    var splashScreenAd: KsSplashScreenAd? = null

    override fun markRequested() {
        super.markRequested()
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, this)

    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        // getView also registers this object as the interaction listener. It yields null when no
        // ad is stored, in which case nothing is added.
        var view = splashScreenAd?.getView(activity, this)
        //获取开屏视图
        if (view != null) {
            // The view is detached from any old parent first, because Android's addView throws for
            // a child that already has one. The -1 layout values are MATCH_PARENT, so the splash
            // fills parentView.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            //将视图添加到ViewGroup
            parentView.addView(view, ViewGroup.LayoutParams(-1, -1))
        }
    }

    override fun onDownloadTipsDialogCancel() {
    }

    override fun onDownloadTipsDialogDismiss() {
    }

    override fun onDownloadTipsDialogShow() {
    }

    override fun onAdClicked() {
        notifyClick((splashScreenAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onAdShowEnd() {
        notifyClosed()
    }

    override fun onAdShowError(code: Int, extra: String?) {
        notifyShowError(code, extra)
    }

    override fun onAdShowStart() {
        notifyShown((splashScreenAd?.ecpm ?: 0).times(100).toPrice())
    }

    override fun onError(code: Int, msg: String?) {
        notifyLoadError(code, msg)
    }

    override fun onRequestResult(adNumber: Int) {
    }

    /**
     * A skip is reported as closed, the same as onAdShowEnd.
     */
    override fun onSkippedAd() {
        notifyClosed()
    }

    override fun onSplashScreenAdLoad(ads: KsSplashScreenAd?) {
        splashScreenAd = ads
        // A null ad is still reported as loaded, with price 0 times 100 = 0, and a later doShow
        // then adds no view.
        notifyLoaded((ads?.ecpm ?: 0).times(100).toPrice())
    }

}
