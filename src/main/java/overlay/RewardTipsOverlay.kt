package overlay

import android.app.Activity
import app.ui.reward.RewardToast

/** The reward tip shown over the current screen after an ad click (it is RewardToast's popup). */
object RewardTipsOverlay {
    fun showOverlay(activity: Activity, title: String, message: String) =
        RewardToast.showRewardPopup(activity, title, message)

    fun showRewardOverlay(activity: Activity, title: String, message: String) =
        RewardToast.showRewardPopup(activity, title, message)
}
