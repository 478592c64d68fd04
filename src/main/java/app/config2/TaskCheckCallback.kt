package app.config2

/** Told the outcome of a task report (TaskReporter). */
interface TaskCheckCallback {
    fun onRewardCoins(rewardCoinNumber: Long) {}

    fun onTaskFailed(leftCount: Int, taskPosition: String) {}

    /** The server granted [amount]. */
    fun onReward(amount: Long) = onRewardCoins(amount)

    /** The report failed with [code] and the server's [message]. */
    fun onError(code: Int, message: String?) {}
}
