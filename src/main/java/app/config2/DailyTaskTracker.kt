package app.config2

import app.ads3.FirstTaskManager

/** Day-level task state read by the home page. */
object DailyTaskTracker {
    /** Start of the day the daily reward was last claimed for ([TaskConfig.zeroTime]). */
    fun getZeroTime(): Long = TaskConfig.zeroTime

    /** Whether the novice reward still applies to this user. */
    fun isNoviceRewardEnabled(): Boolean = FirstTaskManager.isNovice()
}
