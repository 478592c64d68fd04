/*
 * Acts as a TaskManager that sends each report and completion to both a local manager and a server
 * manager. Only the local manager decides whether tasks are available. It also keeps daily, weekly
 * and total counters and a zeroTime value in Storage. Each counter reads as 0 until first written,
 * and each increment reads the stored value and writes back one more.
 */
package app.config2

import app.storage.Storage
import app.strings.StringDecoder
import app.task.reward.LocalTaskManager
import event.AdRewardEvent
import app.task.server.ServerTaskManager

object TaskConfig : TaskManager {
    private val dailyCountKey = StringDecoder.decode("", "")
    private val weeklyCountKey = StringDecoder.decode("", "")
    private val totalCountKey = StringDecoder.decode("", "")
    /**
     * The key is the class's full name plus a suffix, unlike the decoded keys above.
     */
    private val zeroTimeKey = TaskConfig::class.java.name + ".zeroTime"

    /**
     * Built on first access; SYNCHRONIZED lazy makes concurrent first callers share one instance.
     */
    val localManager: LocalTaskManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalTaskManager() }

    val serverManager: ServerTaskManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServerTaskManager() }

    @get:JvmName("getLocalTaskManager1")
    val localTaskManager: TaskManager get() = localManager
    val serverTaskManager: TaskManager get() = serverManager

    /**
     * Fixed at 1, so this combined manager applies no scaling of its own.
     */
    override val rate: Float
        get() = 1f

    /**
     * Availability comes from the local manager alone; the server manager is not consulted.
     */
    override fun isAvailable(): Boolean {
        return localManager.isAvailable()
    }

    /**
     * The local manager runs first, so an exception there stops the server call.
     */
    override fun reportTask(taskPosition: String, serverTaskParams: AdRewardEvent?) {
        localManager.reportTask(taskPosition, serverTaskParams)
        serverManager.reportTask(taskPosition, serverTaskParams)
    }

    override fun completeTask(autoCompleted: Boolean, isCompeted: Boolean, serverTaskParams: AdRewardEvent?) {
        localManager.completeTask(autoCompleted, isCompeted, serverTaskParams)
        serverManager.completeTask(autoCompleted, isCompeted, serverTaskParams)
    }

    val dailyCount: Int
        get() = Storage.getInstance().getInt(dailyCountKey, 0)

    fun incrementDailyCount() {
        Storage.getInstance().putInt(dailyCountKey, dailyCount + 1)
    }

    val weeklyCount: Int
        get() = Storage.getInstance().getInt(weeklyCountKey, 0)

    fun incrementWeeklyCount() {
        Storage.getInstance().putInt(weeklyCountKey, weeklyCount + 1)
    }

    val totalCount: Int
        get() = Storage.getInstance().getInt(totalCountKey, 0)

    fun incrementTotalCount() {
        Storage.getInstance().putInt(totalCountKey, totalCount + 1)
    }

    /**
     * Reads 0 until a value has been set.
     */
    var zeroTime: Long
        get() = Storage.getInstance().getLong(zeroTimeKey, 0)
        set(value) {
            Storage.getInstance().putLong(zeroTimeKey, value)
        }
}
