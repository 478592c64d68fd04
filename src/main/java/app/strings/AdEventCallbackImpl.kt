package app.strings

import adload.AdEventListener
import app.tracking.EventTracker

/** Saves the ad manager's slot events. */
class AdEventCallbackImpl : AdEventListener {
    override fun onEvent(event: String) {
        EventTracker.trackEvent(event)
    }
}
