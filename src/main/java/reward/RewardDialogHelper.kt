/*
 * Builds the again-reward dialog from the task's reward and position, attaches onDismiss if one is
 * given, and shows the dialog on the activity's fragment manager.
 */
package reward

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityHandler
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.createAgainRewardDialog

/** The coin dialog for a task reward; [onDismiss] runs when it closes. */
object RewardDialogHelper {
    fun show(activity: BaseActivity, event: TaskInfo, onDismiss: (() -> Unit)?) {
        val dialog = createAgainRewardDialog(event.taskReward, event.taskPosition)
        if (onDismiss != null) {
            // The handler ignores the FragmentActivity it receives and only runs onDismiss.
            dialog.setDismissCallback(object : ActivityHandler {
                override fun show(activity: FragmentActivity) = onDismiss()
            })
        }
        dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }
}
