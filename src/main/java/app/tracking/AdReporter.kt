package app.tracking

/** `AdReporter.EventTracker.x(...)`: the ad screens reach the app's event tracker through this holder. */
object AdReporter {
    @JvmField
    val EventTracker: app.tracking.EventTracker = app.tracking.EventTracker
}
