/*
 * Binds one task row: its name, integer progress, progress text, reward and an action button. The
 * button's icon and enabled state depend on how the task's day compares with currentDay, whether
 * progress has reached the total, and whether the reward was received. The first and last rows get
 * a different top margin and lose the divider or a connecting line. Button clicks go to
 * onTaskClick, which calls the TaskListener's onTaskChanged for a reward that can be claimed and
 * onTaskDue otherwise.
 */
package com.b.w.mob.ui.brivelin

import brivelin.TaskListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import model.NoviceAwardTask
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinDayTaskBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class BriveLinDayTaskAdapter(
    context: Context,
    private val currentDay: Int,
    private val briveLinDayTaskOption: TaskListener,
) : BaseRecyclerViewAdapter<NoviceAwardTask, ItemBriveLinDayTaskBinding>(context) {

    override fun bindItem(viewBinding: ItemBriveLinDayTaskBinding, data: NoviceAwardTask) {
        viewBinding.taskNameText.text = data.taskName
        // Multiplying before dividing keeps the integer percentage from dropping to 0 for partial
        // progress. For example, 3 of 7 gives 300 / 7 = 42, truncated.
        viewBinding.progressBar.progress = (data.taskProgressCurrent * 100) / data.taskProgressTotal
        viewBinding.progressText.text =
            context.getString(R.string.novice_award_task_progress, data.taskProgressCurrent, data.taskProgressTotal)

        // Only exact equality counts as complete here and in every later check.
        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.progressText.setTextColor(Color.WHITE)
        } else {
            viewBinding.progressText.setTextColor(context.getColor(R.color.home_brivelin_progress_text))
        }
        viewBinding.rewardText.text = context.getString(R.string.novice_award_task_reward, data.rewardAmount)

        // The row is matched with == against the list's last item, so the comparison uses the
        // task's equals.
        viewBinding.divider.visibility = if (getItems().last() == data) View.GONE else View.VISIBLE

        // The margin is set on every bind because rows are recycled, and a view that was first
        // before would otherwise keep the first-row margin. The cast requires taskNameText to sit
        // in a ConstraintLayout.
        val layoutParams = viewBinding.taskNameText.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = context.resources.getDimension(if (getItems().first() == data) {
            com.b.w.mobile.ui.core.R.dimen.first_item_top_margin
        } else com.b.w.mobile.ui.core.R.dimen.item_top_margin).toInt()
        // A task for a future day shows a disabled button with the not-started icon.
        if (data.day > currentDay) {
            viewBinding.actionButton.isEnabled = false
            viewBinding.actionButton.visible()
            viewBinding.statusIcon.gone()
            viewBinding.actionButton.setImageResource(R.drawable.ic_novice_task_not_started)
        } else if (data.day == currentDay) {
            if (data.taskProgressCurrent == data.taskProgressTotal) {
                if (data.taskReceive) {
                    viewBinding.actionButton.isEnabled = false
                    viewBinding.actionButton.gone()
                    viewBinding.statusIcon.visible()
                } else {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.visible()
                    viewBinding.statusIcon.gone()
                    viewBinding.actionButton.setImageResource(R.drawable.ic_novice_task_receive)
                }
            } else {
                viewBinding.actionButton.isEnabled = true
                viewBinding.actionButton.visible()
                viewBinding.statusIcon.gone()
                viewBinding.actionButton.setImageResource(R.drawable.ic_novice_task_go)
            }
        } else {
            // Past days follow the same rules as today, except that an unfinished task gets the
            // make-up icon.
            if (data.taskProgressCurrent == data.taskProgressTotal) {
                if (data.taskReceive) {
                    viewBinding.actionButton.isEnabled = false
                    viewBinding.actionButton.gone()
                    viewBinding.statusIcon.visible()
                } else {
                    viewBinding.actionButton.isEnabled = true
                    viewBinding.actionButton.visible()
                    viewBinding.statusIcon.gone()
                    viewBinding.actionButton.setImageResource(R.drawable.ic_novice_task_receive)
                }
            } else {
                viewBinding.actionButton.isEnabled = true
                viewBinding.actionButton.visible()
                viewBinding.statusIcon.gone()
                viewBinding.actionButton.setImageResource(R.drawable.ic_novice_task_make_up)
            }
        }
        // The listener is replaced on each bind so that it captures the task currently shown in
        // this recycled row.
        viewBinding.actionButton.setOnClickListener {
            onTaskClick(data, this@BriveLinDayTaskAdapter, it)
        }

        // The state icon depends only on completion, not on the day.
        if (data.taskProgressCurrent == data.taskProgressTotal) {
            viewBinding.stateIcon.setImageResource(R.drawable.ic_novice_task_done)
        } else {
            viewBinding.stateIcon.setImageResource(R.drawable.ic_novice_task_undone)
        }

        // Both lines are made visible before the checks because a recycled view may still hide
        // them. A single-item list hides both.
        viewBinding.topLine.visible()
        viewBinding.bottomLine.visible()

        if (getItems().first() == data) {
            viewBinding.topLine.gone()
        }
        if (getItems().last() == data) {
            viewBinding.bottomLine.gone()
        }
    }

    /**
     * For example, with currentDay 5, a day-3 task at 1/2 calls onTaskDue with true. The same task
     * on day 5 passes false. A day-3 task at 2/2 that was already received also passes false,
     * because its progress equals the total.
     */
    private fun onTaskClick(data: NoviceAwardTask, adapter: BriveLinDayTaskAdapter, view: View) {
        // 任务完成但未领取时领取奖励
        if (data.taskProgressCurrent == data.taskProgressTotal && !data.taskReceive) {
            adapter.briveLinDayTaskOption.onTaskChanged(data)
        } else {
            // 否则去完成任务，第二个参数表示任务已过期且未完成
            adapter.briveLinDayTaskOption.onTaskDue(data, data.day < adapter.currentDay && data.taskProgressCurrent != data.taskProgressTotal)
        }
    }

    /**
     * The view is inflated with attachToRoot false so that the RecyclerView attaches it itself.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinDayTaskBinding {
        return ItemBriveLinDayTaskBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
