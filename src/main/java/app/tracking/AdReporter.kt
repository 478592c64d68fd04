package app.tracking

import ad.core.checkAdParams

/**
 * The ad-step reporter the dialogs call: every step is an [EventTracker] event named by the action.
 */
object AdReporter {
    @JvmStatic fun logClick(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun logEvent(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun logLoad(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun logNotTrusted(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun logPrice(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun logShow(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun postEvent(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun recordEvent(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportAction(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportEvent(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportFailure(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportLoad(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportNotice(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun reportWarning(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun sendEvent(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun showAd(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackAdClicked(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackAdLoaded(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackAdPriceReported(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackAdRequest(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackAdShown(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackClick(action: String) = EventTracker.trackEvent(action)
    @JvmStatic fun trackEvent(action: String) = EventTracker.trackEvent(action)

    /** Checks the ad's reported ids (= [checkAdParams]). */
    @JvmStatic fun report(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)
}
