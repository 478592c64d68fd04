package rewardtip

import android.app.Activity
import com.b.w.mobile.ui.core.showNoviceRewardTip
import com.b.w.mobile.ui.core.showRewardTip

/** When the reward tip shows over an ad. */
object RewardTipGate {
    private val shownSlots = mutableSetOf<Int>()

    fun canShowTip(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun showTip(activity: Activity, slotId: Int) = showRewardTip(activity)

    /** The novice tip, once per slot while the app runs. */
    fun showTipOnce(activity: Activity?, slotId: Int) {
        if (activity != null && canShowTip(activity) && shownSlots.add(slotId)) showNoviceRewardTip(activity)
    }
}
