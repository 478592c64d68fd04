package app.tracking

/** Hears every event that [EventTracker] saves. */
interface TrackingListener {
    fun logTrack(action: String, customParams: Map<String, Any?>?)
    fun logView(action: String, customParams: Map<String, Any?>?)
    fun logStart(action: String, customParams: Map<String, Any?>?)
    fun logImpression(action: String, customParams: Map<String, Any?>?)
    fun logOpen(action: String, customParams: Map<String, Any?>?)
    fun logResume(action: String, customParams: Map<String, Any?>?)
    fun logPause(action: String, customParams: Map<String, Any?>?)
    fun logLoad(action: String, customParams: Map<String, Any?>?)
    fun logClose(action: String, customParams: Map<String, Any?>?)
    fun logPost(action: String, customParams: Map<String, Any?>?)
    fun logComplete(action: String, customParams: Map<String, Any?>?)
    fun logCustom(action: String, customParams: Map<String, Any?>?)
}
