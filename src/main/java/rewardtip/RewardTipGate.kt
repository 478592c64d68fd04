package rewardtip

import android.app.Activity
import com.b.w.mobile.ui.core.showNoviceRewardTip
import com.b.w.mobile.ui.core.showRewardTip

/** When the "reward is coming" tip goes over a shown reward ad. */
object RewardTipGate {
    private val shownOnce = HashSet<Int>()

    /** The tip can go on [activity] while it is alive. */
    @JvmStatic
    fun canShowTip(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun showTip(activity: Activity, slotId: Int) = showRewardTip(activity)

    /** The novice tip, once per slot while the app runs. */
    @JvmStatic
    fun showTipOnce(activity: Activity?, slotId: Int) {
        if (activity == null || !canShowTip(activity)) return
        if (shownOnce.add(slotId)) showNoviceRewardTip(activity)
    }
}
