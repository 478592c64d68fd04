/*
 * Gives the ad screens many named entry points that all record the given action string through
 * EventTracker.trackEvent. report is the exception: it forwards an ad's name, ids, texts, URL and
 * platform to checkAdParams. JvmStatic lets Java callers use AdReporter.logClick(...) directly
 * without going through INSTANCE.
 */
package app.tracking

import ad.core.checkAdParams

/**
 * The ad-step reporter the dialogs call: every step is an [EventTracker] event named by the action.
 */
object AdReporter {
    /** `AdReporter.EventTracker.x(...)`: the ad screens reach the event tracker through this holder too. */
    @JvmField
    val EventTracker: app.tracking.EventTracker = app.tracking.EventTracker

    /**
     * The name picks no event type: logShow("x") and reportFailure("x") both record "x" once and
     * do nothing else. The full name app.tracking.EventTracker refers to the tracker object rather
     * than this object's field of the same name.
     */
    @JvmStatic fun logClick(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun logEvent(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun logLoad(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun logNotTrusted(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun logPrice(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun logShow(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun postEvent(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun recordEvent(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportAction(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportEvent(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportFailure(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportLoad(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportNotice(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun reportWarning(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun sendEvent(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun showAd(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackAdClicked(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackAdLoaded(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackAdPriceReported(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackAdRequest(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackAdShown(action: String) = app.tracking.EventTracker.trackEvent(action)
    @JvmStatic fun trackClick(action: String) = app.tracking.EventTracker.trackEvent(action)
    /**
     * The call is qualified, so it reaches EventTracker's trackEvent; an unqualified
     * trackEvent(action) here would call this method itself without end.
     */
    @JvmStatic fun trackEvent(action: String) = app.tracking.EventTracker.trackEvent(action)

    /** Checks the ad's reported ids (= [checkAdParams]). */
    @JvmStatic fun report(
        name: String, tag: String, adUUID: String?, title: String, content: String,
        url: String?, adId: String, platform: String, requestId: String?
    ) = checkAdParams(name, tag, adUUID, title, content, url, adId, platform, requestId)
}
