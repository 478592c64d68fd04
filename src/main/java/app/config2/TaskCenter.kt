package app.config2

/**
 * The one task reporter the dialogs reach under their own names (TaskCounter, DailyTaskCounter,
 * RewardManager, TaskTracker, ...): reports and completions go to [TaskConfig], the coin/cash
 * conversions use its rate.
 */
object TaskCenter : TaskManager by TaskConfig {

    @get:JvmName("instanceRef")
    val instance: TaskCenter get() = this

    @JvmStatic
    fun getInstance(): TaskCenter = this

    /** The server half of the task manager. */
    fun getServerManager(): TaskManager = TaskConfig.serverTaskManager

    @get:JvmName("serverManagerRef")
    val serverManager: TaskManager get() = TaskConfig.serverTaskManager

    /** Completes the task without counting it as done (the Wifi dialog's skip). */
    fun disableLogs(autoCompleted: Boolean, isCompeted: Boolean) = completeTask(autoCompleted, isCompeted)

    /** The local half of the task manager. */
    val localManager: TaskManager get() = TaskConfig.localTaskManager

    /** Completes the task, counting it as done ([showToast] is the first flag of [completeTask]). */
    fun completeTask(showToast: Boolean) = completeTask(showToast, true)

    fun incrementWeeklyCount() = TaskConfig.incrementWeeklyCount()

    @JvmName("localManagerOf")
    fun getLocalManager(): TaskManager = TaskConfig.localTaskManager

    fun getConfig(): TaskCenter = this

    @JvmName("rateValue")
    fun getRate(): Float = rate

    /** Coins to their display amount: the value divided by the task rate. */
    fun computeRatio(value: Number): Float = value.toFloat() / rate

    fun computeRatio(manager: TaskManager, value: Number): Float = value.toFloat() / manager.rate

    fun toCoins(value: Float): Float = value / rate

    /** The server-side report of a task event by its key. */
    val eventStore: EventStore get() = EventStore

    object EventStore {
        fun reportEventByKey(key: String, event: event.AdRewardEvent?) =
            TaskConfig.serverTaskManager.reportTask(key, event)
    }
}

/** Reports the task to the server with the ad's reward event (the novice dialog's name for [TaskManager.reportTask]). */
fun TaskManager.uploadTask(taskPosition: String, serverTaskParams: event.AdRewardEvent?) = reportTask(taskPosition, serverTaskParams)

/** A task manager's coin rate (the name the novice dialogs call it by). */
fun TaskManager.getRate(): Float = rate
