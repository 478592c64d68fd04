package app.ads2

import ad.core.AdEventListener
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.context.AppLogger
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay
import app.tracking.EventTracker

class AdFrameView : FrameLayout, AdEventListener {

    private val handler = Handler(TimeoutCallback())
    private var ad: AdPresenter? = null
    private var active = true

    fun pause() {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_TIMEOUT)
        active = false
    }

    fun resume() {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        active = true
        handler.removeMessages(MSG_TIMEOUT)
        updateKeepScreenOn()
    }

    /**
     * 按当日计数与时间决定是否保持屏幕常亮，需要时十秒后再检查
     */
    fun updateKeepScreenOn() {
        DeviceInfo.instance.refresh()
        if (!EnvChecker.isEnabled() || ReadinessChecker.isReady()) return

        val count = Storage.getInstance().getInt(countKey, 0)
        val lastTime = Storage.getInstance().getLong(lastTimeKey, 0)
        if (count < MIN_COUNT || lastTime.truncateToDay() < System.currentTimeMillis().truncateToDay()) {
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS)
        } else {
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private inner class TimeoutCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_TIMEOUT) {
                if (ad == null || ad?.state != 2) {
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                    EventTracker.recordEvent(StringDecoder.decode("", ""))
                    AdManager.getInstance().loadAd(1020, callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            EventTracker.reportEvent(StringDecoder.decode("", ""))
                            this@AdFrameView.ad = adFlyweight
                            AppLogger.instance.log(StringDecoder.decode("", "") + active)
                            if (!handler.hasMessages(MSG_TIMEOUT) && active) {
                                AppLogger.instance.log(StringDecoder.decode("", ""))
                                EventTracker.reportEvent(StringDecoder.decode("", ""))
                                adFlyweight.show(context as Activity, this@AdFrameView, this@AdFrameView)
                            }
                        }

                        override fun onAdFailed() {
                        }
                    })
                } else {
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                    ad?.show(context as Activity, this@AdFrameView, this@AdFrameView)
                }
            }
            return false
        }
    }

    override fun onAdClicked() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))

        val count = Storage.getInstance().getInt(countKey, 0)
        val lastShown = Storage.getInstance().getLong(lastTimeKey, 0)
        val now = System.currentTimeMillis()
        val truncatedNow = now.truncateToDay()
        val truncatedShown = lastShown.truncateToDay()
        Storage.getInstance().putInt(countKey, if (truncatedShown >= truncatedNow) count + 1 else 1)
        Storage.getInstance().putLong(lastTimeKey, now)
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        EventTracker.logEvent(StringDecoder.decode("", ""))
        ad?.destroy()
        ad = null
        AppLogger.instance.log(StringDecoder.decode("", ""))
        handler.removeMessages(MSG_TIMEOUT)
        updateKeepScreenOn()
    }

    override fun onAdError(adError: AdErrors) {
    }

    override fun onAdShown() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        handler.removeMessages(MSG_TIMEOUT)
        updateKeepScreenOn()
        AppLogger.instance.log(StringDecoder.decode("", ""))
        return super.dispatchTouchEvent(ev)
    }

    @JvmOverloads
    constructor(context: Context, attrRes: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrRes, defStyleAttr)

    companion object {
        private val countKey: String = StringDecoder.decode("", "")
        private val lastTimeKey: String = StringDecoder.decode("", "")

        private const val MIN_COUNT = 10

        private const val MSG_TIMEOUT: Int = 10102
        private const val TIMEOUT_MS: Long = 10_000
    }
}
