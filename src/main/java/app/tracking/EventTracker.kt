package app.tracking

import app.state.DeviceInfo
import app.strings.StringDecoder

// 每个上报方法先交给 DeviceInfo 保存，再通知监听器（若已设置）
object EventTracker {
    // 日志监听器
    var listener: TrackingListener? = null

    fun trackEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logTrack(action, customParams)
    }

    fun logEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logView(action, customParams)
    }

    fun recordEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logStart(action, customParams)
    }

    fun addEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logImpression(action, customParams)
    }

    fun pushEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logOpen(action, customParams)
    }

    fun emitEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logResume(action, customParams)
    }

    fun sendEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logPause(action, customParams)
    }

    fun dispatchEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logLoad(action, customParams)
    }

    fun postEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logClose(action, customParams)
    }

    fun fireEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logPost(action, customParams)
    }

    fun reportEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logComplete(action, customParams)
    }

    fun notifyEvent(action: String, takeTime: Long = 0, customParams: Map<String, Any>? = null, needReportPrevious: Boolean = false) {
        DeviceInfo.saveEvent(
            action,
            StringDecoder.decode("", ""),
            takeTime, customParams, needReportPrevious
        )
        listener?.logCustom(action, customParams)
    }

}
