package app.config2

/** Reached as `ServerManager.instance.zeroTime`: the task settings [TaskConfig]. */
object ServerManager {
    val instance: TaskConfig
        get() = TaskConfig
}
