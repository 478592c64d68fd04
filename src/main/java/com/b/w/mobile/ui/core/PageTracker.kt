package com.b.w.mobile.ui.core

import app.tracking.EventTracker

/** Page events of the base screens, saved through [EventTracker]. */
object PageTracker {
    fun trackCreate(page: String) = EventTracker.pushEvent(page)

    fun trackResume(page: String) = EventTracker.emitEvent(page)

    fun trackPause(page: String) = EventTracker.sendEvent(page)

    fun trackBackPressed(page: String) = EventTracker.trackEvent(page)
}
