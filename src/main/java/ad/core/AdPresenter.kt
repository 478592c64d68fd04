package ad.core

import android.app.Activity
import android.view.ViewGroup

/**
 * An ad object handed to callers: shown into a container, reports to the listener.
 * state: 0 idle, 1 loading, 2 ready, 3..6 done (failed, shown, closed, destroyed).
 */
interface AdPresenter {
    val state: Int
    val createTime: Long
    val price: Int

    fun show(activity: Activity, container: ViewGroup, listener: AdEventListener?)

    fun showIn(activity: Activity, container: ViewGroup, listener: AdEventListener?) =
        show(activity, container, listener)

    fun showAd(activity: Activity, container: ViewGroup, listener: AdEventListener?) =
        show(activity, container, listener)

    fun destroy()
}
