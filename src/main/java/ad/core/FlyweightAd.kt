/*
 * Base class for a single network ad. Its state moves from 1 (markRequested) to 2 (loaded) or 3
 * (load failed), then to 4 (shown), 5 (closed) or 6 (destroyed or show error). Load callbacks
 * queue while the state is 0 or 1 and are flushed once, on the first outcome. Each notifier
 * updates adInfoRef, reports to the tracker from DisplayUtils settings, and forwards to
 * showListener.
 */
package ad.core

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.error.AdErrors
import app.error.ClientAbortError
import bridevel.AdTrackListener
import bridevel.DisplayUtils
import java.util.UUID

/**
 * Base of the network adapters: one ad of one network for one slot.
 * A subclass starts its network request in [markRequested] and reports through the notifiers:
 * loaded / load error, shown, clicked, closed, show error.
 */
abstract class FlyweightAd(val slotInfo: AdSlotInfo) : AdPresenter {
    /**
     * A random id per instance; it links this ad's loaded, response, failure and close reports and
     * the price report.
     */
    val uuid: String = UUID.randomUUID().toString()

    val adInfo: AdSlotInfo get() = slotInfo

    /** What the network reported with the loaded ad. */
    class LoadedInfo(var platformId: Int, var adId: String, var price: String, var requestId: String)

    /**
     * Starts from the waterfall's platform id and ad id (0 and "" when unset), with an empty price
     * and request id; the notifiers overwrite these fields.
     */
    val adInfoRef = LoadedInfo(slotInfo.platformInfo?.platformId ?: 0, slotInfo.platformAdId ?: "", "", "")

    override var state: Int = 0
    override val createTime: Long = SystemClock.elapsedRealtime()
    /**
     * Parses the price string and truncates it: "12.7" gives 12, while "" or a non-numeric value
     * gives 0.
     */
    override val price: Int
        get() = adInfoRef.price.toDoubleOrNull()?.toInt() ?: 0

    /**
     * Every read and write of this list happens inside synchronized(loadCallbacks).
     */
    private val loadCallbacks = ArrayList<AdCallback>()
    var showListener: AdEventListener? = null
    var showActivity: Activity? = null
    private var requestTime = 0L
    private var showTime = 0L
    /**
     * Kept so that a callback added after a failure gets the same error.
     */
    private var loadError: AdErrors? = null

    private val tracker: AdTrackListener? get() = DisplayUtils.instance.settings?.trackListener
    private val modelId: Int get() = slotInfo.modelId ?: 0

    fun addLoadCallback(callback: AdCallback) {
        // In states 0 and 1 the callback waits for the outcome. In state 2 it succeeds at once. In
        // state 3 or later, including 4 (shown), it is failed with the stored error or AdErrors(0,
        // null).
        when (state) {
            0, 1 -> synchronized(loadCallbacks) { loadCallbacks.add(callback) }
            2 -> callback.onAdSuccess()
            else -> callback.onAdFailed(loadError ?: AdErrors(0, null))
        }
    }

    /** Starts the network request; subclasses call super first. */
    open fun markRequested() {
        state = 1
        // This is the start point for the elapsed time in the load-response and request-failure
        // reports.
        requestTime = SystemClock.elapsedRealtime()
    }

    abstract fun doShow(activity: Activity, parentView: ViewGroup, listener: AdEventListener?)

    override fun show(activity: Activity, container: ViewGroup, listener: AdEventListener?) {
        showListener = listener
        showActivity = activity
        // Only a loaded ad can be shown. The listener and activity are stored before this check,
        // so later notifiers still reach them.
        if (state != 2) {
            listener?.onAdError(ClientAbortError())
            return
        }
        // The state is set before doShow, so a second show call gets ClientAbortError.
        state = 4
        doShow(activity, container, listener)
    }

    /**
     * Queued load callbacks are dropped without being told. Later notifiers find no listener.
     */
    override fun destroy() {
        state = 6
        showListener = null
        showActivity = null
        synchronized(loadCallbacks) { loadCallbacks.clear() }
    }

    open fun onActivityDestroy() {}

    /**
     * The list is copied and cleared under the lock, and callers run the callbacks outside it.
     * Each queued callback hears the outcome exactly once.
     */
    private fun takeLoadCallbacks(): List<AdCallback> = synchronized(loadCallbacks) {
        val list = ArrayList(loadCallbacks)
        loadCallbacks.clear()
        list
    }

    /* ---------------- loaded ---------------- */

    open fun notifyLoaded(
        platformId: Int?,
        adId: String?,
        price: String?,
        content: Map<*, *>? = null,
        requestId: String? = null
    ) {
        // The first outcome wins: a report that arrives after a load, a failure or a show is
        // ignored.
        if (state >= 2) return
        adInfoRef.platformId = platformId ?: adInfoRef.platformId
        adInfoRef.adId = adId ?: adInfoRef.adId
        // A null price resets to "", whereas a null platform id or ad id keeps the previous value.
        adInfoRef.price = price ?: ""
        adInfoRef.requestId = requestId ?: ""
        state = 2
        // This is the configured platform; adInfoRef.platformId may hold the one the network
        // reported instead.
        val waterfallPlatformId = slotInfo.platformInfo?.platformId ?: 0
        // For example, requested at 10_000 ms and loaded at 10_850 ms gives 850.
        val elapsed = SystemClock.elapsedRealtime() - requestTime
        tracker?.onAdLoaded(
            uuid, slotInfo.slotId, modelId, adInfoRef.platformId, adInfoRef.adId,
            waterfallPlatformId, slotInfo.platformAdId ?: "", this.price
        )
        tracker?.onAdResponse(
            uuid, slotInfo.slotId, modelId, adInfoRef.platformId, adInfoRef.adId,
            waterfallPlatformId, slotInfo.platformAdId ?: "", this.price, 1, elapsed, content, adInfoRef.requestId
        )
        // The tracker is told before the waiting callbacks.
        takeLoadCallbacks().forEach { it.onAdSuccess() }
    }

    /**
     * Keeps the platform id and ad id already held.
     */
    fun notifyLoaded(price: String?, content: Map<*, *>? = null) =
        notifyLoaded(null, null, price, content, null)

    /**
     * All of these aliases end in notifyLoaded with no platform, ad id or request id.
     */
    fun notifyLoadSuccess(price: String?, content: Map<*, *>? = null) = notifyLoaded(price, content)
    fun reportLoaded(price: String?, content: Map<*, *>? = null) = notifyLoaded(price, content)
    fun notifyLoadedWithPrice(price: String?, content: Map<*, *>? = null) = notifyLoaded(price, content)
    fun notifyLoadedEcpm(price: String?) = notifyLoaded(price, null)
    fun reportPrice(price: String?) = notifyLoaded(price, null)

    /* ---------------- load failed ---------------- */

    open fun notifyLoadFailed(error: AdErrors) {
        // A failure after a success is ignored, and so is a repeated failure, because 3 is also at
        // least 2.
        if (state >= 2) return
        state = 3
        loadError = error
        tracker?.onAdRequestFail(
            uuid, slotInfo.slotId, modelId, adInfoRef.platformId, adInfoRef.adId,
            slotInfo.platformInfo?.platformId ?: 0, slotInfo.platformAdId ?: "", 0,
            SystemClock.elapsedRealtime() - requestTime, ""
        )
        takeLoadCallbacks().forEach { it.onAdFailed(error) }
    }

    /**
     * A null code becomes 0.
     */
    fun notifyLoadError(code: Int?, message: String?) = notifyLoadFailed(AdErrors(code ?: 0, message))
    fun reportError(code: Int?, message: String?) = notifyLoadError(code, message)
    fun notifyNoAdError(code: Int?, message: String?) = notifyLoadError(code, message)
    fun notifyRenderFailed(code: Int?, message: String?) = notifyLoadError(code, message)

    /**
     * Reports to the tracker only; the state and the callbacks are untouched.
     */
    fun reportFailureDetail(platformId: Int, adId: String, price: Int, code0: Int, code1: Int, message: String) {
        tracker?.onAdError(uuid, slotInfo.slotId, modelId, platformId, adId, price, code0, code1, message)
    }

    /* ---------------- shown ---------------- */

    open fun notifyShown(platformId: Int?, adId: String?, price: String?, requestId: String? = null) {
        adInfoRef.platformId = platformId ?: adInfoRef.platformId
        adInfoRef.adId = adId ?: adInfoRef.adId
        // Unlike notifyLoaded, an empty or null price keeps the stored price.
        if (!price.isNullOrEmpty()) adInfoRef.price = price
        if (!requestId.isNullOrEmpty()) adInfoRef.requestId = requestId
        // notifyClosed measures time on screen from this moment.
        showTime = SystemClock.elapsedRealtime()
        tracker?.onAdShow(slotInfo.slotId, modelId, showActivity)
        // The state stays as show() left it.
        showListener?.onAdShown()
    }

    fun notifyShown(price: String? = null) = notifyShown(null, null, price, null)
    fun notifyExposed(price: String? = null) = notifyShown(price)
    fun reportShow(price: String? = null) = notifyShown(price)
    fun reportExposure(price: String?) = notifyShown(price)
    fun notifyShowEcpm(price: String?) = notifyShown(price)
    fun reportShow(platformId: Int?, adId: String?, price: String?) = notifyShown(platformId, adId, price)
    fun reportShowEcpm(platformId: Int?, adId: String?, price: String?) = notifyShown(platformId, adId, price)

    /* ---------------- clicked ---------------- */

    open fun notifyClicked(platformId: Int?, adId: String?, price: String?, requestId: String? = null) {
        adInfoRef.platformId = platformId ?: adInfoRef.platformId
        adInfoRef.adId = adId ?: adInfoRef.adId
        if (!price.isNullOrEmpty()) adInfoRef.price = price
        showListener?.onAdClicked()
    }

    fun notifyClicked(price: String? = null) = notifyClicked(null, null, price, null)
    fun notifyClick(price: String? = null) = notifyClicked(price)
    fun reportClick(price: String? = null) = notifyClicked(price)
    fun notifyClickEcpm(price: String?) = notifyClicked(price)
    fun notifyClick(platformId: Int?, adId: String?, price: String?, requestId: String? = null) =
        notifyClicked(platformId, adId, price, requestId)
    fun reportClick(platformId: Int?, adId: String?, price: String?) = notifyClicked(platformId, adId, price)
    fun reportClickEcpm(platformId: Int?, adId: String?, price: String?) = notifyClicked(platformId, adId, price)

    /* ---------------- closed ---------------- */

    open fun notifyClosed() {
        // A close is reported only once.
        if (state == 5) return
        state = 5
        // For example, shown at 50_000 ms and closed at 62_500 ms gives 12_500; an ad closed
        // without being shown gives 0.
        val activityTime = if (showTime == 0L) 0L else SystemClock.elapsedRealtime() - showTime
        tracker?.onAdClose(
            uuid, slotInfo.slotId, modelId, adInfoRef.platformId, adInfoRef.adId,
            slotInfo.platformInfo?.platformId ?: 0, slotInfo.platformAdId ?: "", price, 1,
            activityTime, activityTime, showActivity, adInfoRef.requestId
        )
        // The integer price is widened to Long. AdPresenterListener turns this call into
        // onAdClosed.
        showListener?.onAdPriceReported(
            uuid, slotInfo.slotId, adInfoRef.platformId, adInfoRef.adId, price.toLong(),
            activityTime, adInfoRef.requestId
        )
    }

    /* ---------------- show error ---------------- */

    open fun notifyShowError(error: AdErrors) {
        // Uses the same terminal state as destroy, but keeps the listener so it can hear the
        // error.
        state = 6
        showListener?.onAdError(error)
    }

    /**
     * A null code becomes 0; the aliases below all lead here.
     */
    fun notifyShowError(code: Int?, message: String?) = notifyShowError(AdErrors(code ?: 0, message))
    fun notifyAdError(error: AdErrors) = notifyShowError(error)
    fun notifyError(error: AdErrors) = notifyShowError(error)
    fun notifyVideoError(code: Int?, message: String?) = notifyShowError(code, message)
    fun notifyPlayFailed(code: Int?, message: String?) = notifyShowError(code, message)
}
