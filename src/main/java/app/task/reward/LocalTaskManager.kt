package app.task.reward

import event.AdRewardEvent
import app.config2.TaskConfig
import app.config2.TaskManager

/** The on-device side of a reward task: counts the tasks done today, this week and in all. */
class LocalTaskManager : TaskManager {

    override val rate: Float
        get() = ConfigRewardPolicy.getRewardRate()

    override fun isAvailable(): Boolean = true

    override fun reportTask(taskPosition: String, serverTaskParams: AdRewardEvent?) {
        submitTask(taskPosition)
    }

    override fun completeTask(autoCompleted: Boolean, isCompeted: Boolean, serverTaskParams: AdRewardEvent?) {
        if (isCompeted) TaskConfig.incrementTotalCount()
    }

    /** Counts one finished task of [taskPosition] for today. */
    fun submitTask(taskPosition: String) {
        TaskConfig.incrementDailyCount()
    }
}
