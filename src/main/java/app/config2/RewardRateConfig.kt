package app.config2

/** The coin-to-cash rate holder, as the C wallet's withdraw result reads it: the local task manager. */
object RewardRateConfig {
    fun getInstance(): TaskManager = TaskConfig.localManager
}
