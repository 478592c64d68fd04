/*
 * Lazily creates one shared loader that fetches an ad strategy once on an IO coroutine at
 * construction, marks it loaded or failed, and hands the response, null on failure, to callbacks.
 * Callbacks queued before loading ends are called once by the loader and then cleared. After that,
 * fetch answers at once. Setters let other code overwrite the state and response.
 */
package strategy

import bridevel.StrategyManager
import android.os.SystemClock
import app.strings.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.context.AppLogger

class AdLoader {
    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADED = 1
        const val STATE_FAILED = 2
        const val TIMEOUT_MS = 9999

        @JvmStatic
        val instance: AdLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdLoader() }
    }

    /**
     * Volatile because the IO coroutine writes it while caller threads read it in fetch and
     * getState.
     */
    @Volatile
    private var state = STATE_IDLE
    private var adResponse: AdResponse? = null
    private val listeners = CopyOnWriteArrayList<AdLoadCallback>()
    /**
     * Construction time in elapsedRealtime milliseconds.
     */
    private val startTime = SystemClock.elapsedRealtime()

    // Loads the strategy in the background, then notifies and drops the pending listeners.
    init {
        GlobalScope.launch(Dispatchers.IO) {
            AppLogger.tag(StringDecoder.decode("","")).log(StringDecoder.decode("",""))

            // This local shadows the field, so the logged times cover only the strategy load.
            val startTime = SystemClock.elapsedRealtime()
            adResponse = StrategyManager.getInstance().loadStrategy()

            if (adResponse != null) {
                AppLogger.tag(StringDecoder.decode("",""))
                    .log(
                        StringDecoder.decode("","") +
                                (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("","") + adResponse
                    )
                state = STATE_LOADED
            } else {
                AppLogger.tag(StringDecoder.decode("",""))
                    .log(
                        StringDecoder.decode("","") +
                                (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("","")
                    )
                state = STATE_FAILED
            }
            listeners.forEach {
                it.onAdLoaded(
                  adResponse
                )
            }
            listeners.clear()
        }
    }

    fun addListener(slotStrategyCallback: AdLoadCallback) {
        listeners.add(slotStrategyCallback)
    }

    /** Calls back now when the strategy is already loaded, else once it is. */
    fun fetch(callback: AdLoadCallback) {
        // Loaded and failed both skip queuing, so a failed load calls back at once with a null
        // response.
        if (state == STATE_IDLE) {
            listeners.add(callback)
            // Re-checks state after queuing. If loading ended meanwhile and the callback is still
            // queued, it is taken back and called here. If remove fails, the loader's clear
            // already took it.
            if (state == STATE_IDLE || !listeners.remove(callback)) return
        }
        callback.onAdLoaded(adResponse)
    }

    /**
     * Returns the first slot with this id, or null when there is no response, no slots or no
     * match.
     */
    fun getSlot(slotId: Int): BidConfig? = adResponse?.slots?.find { it?.slotId == slotId }

    fun getState(): Int {
        return state
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun getAdResponse(): AdResponse? {
        return adResponse
    }

    fun setAdResponse(adResponse: AdResponse?) {
        this.adResponse = adResponse
    }

    fun getStartTime(): Long {
        return startTime
    }
}
