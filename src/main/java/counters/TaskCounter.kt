package counters

import app.config2.TaskConfig

/** Whether today's ad tasks are used up (then no further reward ad is preloaded). */
class TaskCounter private constructor() {
    /** Done for today: the task config has no task left ([TaskConfig.isAvailable] false). */
    fun isCompletedToday(): Boolean = !TaskConfig.isAvailable()

    companion object {
        @JvmStatic
        val instance = TaskCounter()
    }
}
