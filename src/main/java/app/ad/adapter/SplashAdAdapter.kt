/*
 * Wraps a Tencent SplashAD as a FlyweightAd, separating the fetch (markRequested) from the display
 * into a parent view (doShow). The SDK timeout is taken from the ad's extra data. A failure
 * becomes a no-ad error or a load error, depending on the base class state. The close is signalled
 * both by dismissal and by the countdown reaching zero.
 */
package app.ad.adapter

import ad.core.FlyweightAd
import bridevel.DisplayUtils
import app.ad.baidu.AdViewValidator
import app.ads.parsePlatformAd
import app.strings.StringDecoder
import ad.core.AdLoadCallback
import ad.core.AdSlotInfo
import ad.core.AdEventListener
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashAdAdapter(adInfo: AdSlotInfo) : FlyweightAd(adInfo), AdLoadCallback, SplashADListener {
    /**
     * Parsed from the slot's extra data. It may be null, in which case the default duration below
     * is used.
     */
    val platformAd = parsePlatformAd(adInfo.extra)
    var splashAd: SplashAD? = SplashAD(
        DisplayUtils.context, adInfo.platformAdId, this, platformAd?.duration ?: 5000
    )

    override fun markRequested() {
        super.markRequested()
        // Only fetches the ad; it appears later through showAd(parentView) in doShow.
        splashAd?.fetchAdOnly()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdViewValidator.validateAdView("", "", activity, "", "", parentView)
        splashAd?.showAd(parentView)
    }

    override fun destroy() {
        super.destroy()
        splashAd = null
    }

    override fun onADDismissed() {
        notifyClosed()
    }

    override fun onNoAD(adError: AdError?) {
        // A base class state equal to 3 selects a no-ad error; every other state reports a load
        // error.
        if (state == 3) {
            notifyNoAdError(adError?.errorCode, adError?.errorMsg)
        } else {
            notifyLoadError(adError?.errorCode, adError?.errorMsg)
        }
    }

    override fun onADPresent() {
        splashAd?.let {
            reportShow()
        }

    }

    override fun onADClicked() {
        splashAd?.let {
            reportClick()
        }
    }

    override fun onADTick(p0: Long) {
        // When the countdown reaches zero, the close is reported without waiting for
        // onADDismissed.
        if (p0 == 0L) {
            notifyClosed()
        }
    }

    override fun onADExposure() {
    }

    override fun onADLoaded(expireTimestamp: Long) {
        // Loaded is reported without data, and the expiry timestamp is not used.
        reportLoaded(StringDecoder.decode("", ""))
        GatherEntry.gather(splashAd)
    }
}
