package tracking

interface AdReporter {
    fun logImpression(action: String, customParams: Map<String, Any>? = null)
    fun logError(action: String, customParams: Map<String, Any>? = null)
    fun logClose(action: String, customParams: Map<String, Any>? = null)
    fun logOpen(action: String, customParams: Map<String, Any>? = null)
    fun logClick(action: String, customParams: Map<String, Any>? = null)
    fun logLoad(action: String, customParams: Map<String, Any>? = null)
    fun logPause(action: String, customParams: Map<String, Any>? = null)
    fun logResume(action: String, customParams: Map<String, Any>? = null)
    fun logComplete(action: String, customParams: Map<String, Any>? = null)
    fun logRefresh(action: String, customParams: Map<String, Any>? = null)
    fun logStart(action: String, customParams: Map<String, Any>? = null)
    fun logView(action: String, customParams: Map<String, Any>? = null)
}
