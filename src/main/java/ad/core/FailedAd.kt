package ad.core

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.error.AdErrors

/**
 * The result of a load that produced no ad: showing it reports the error.
 */
class FailedAd(val error: AdErrors) : AdPresenter {
    override val state: Int get() = 3
    override val createTime: Long = SystemClock.elapsedRealtime()
    override val price: Int get() = 0

    override fun show(activity: Activity, container: ViewGroup, listener: AdEventListener?) {
        listener?.onAdError(error)
    }

    override fun destroy() {}

    override fun toString(): String = error.toString()
}
