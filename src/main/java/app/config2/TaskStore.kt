package app.config2

/** Reached as `TaskStore.instance` / `TaskStore.isEnabled()`: the task settings [TaskConfig]. */
object TaskStore {
    val instance: TaskConfig
        get() = TaskConfig

    fun isEnabled(): Boolean = TaskConfig.isAvailable()
}
