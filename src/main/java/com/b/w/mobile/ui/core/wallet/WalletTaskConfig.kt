/*
 * Forwards the wallet screens' calls to TaskConfig under many names and holds no state of its own.
 * Every accessor alias returns this same object, so chains such as getInstance().getConfig() end
 * here. The rate and zeroTime reads and writes go straight to TaskConfig, so a change made through
 * one name is seen through all of them.
 */
package com.b.w.mobile.ui.core.wallet

import event.AdRewardEvent
import app.config2.TaskConfig

/**
 * The task config ([TaskConfig]: coin rate, task reports, the daily Reward5 `zeroTime`) under the names the wallet
 * screens reach it by (TaskCounter, TaskStats, ConfigManager, ServerConfig, AppConfig, AdDailyCounter, TaskReporter …).
 */
object WalletTaskConfig {
    /**
     * Each JvmName rename keeps a property getter from clashing on the JVM with the get function
     * of the same name, for example getInstance().
     */
    @get:JvmName("instanceRef")
    val instance: WalletTaskConfig get() = this
    @get:JvmName("configRef")
    val config: WalletTaskConfig get() = this
    @get:JvmName("localManagerRef")
    val localManager: WalletTaskConfig get() = this
    @get:JvmName("appConfigRef")
    val appConfig: WalletTaskConfig get() = this
    fun getInstance(): WalletTaskConfig = this
    fun getLocalManager(): WalletTaskConfig = this
    fun getAppConfig(): WalletTaskConfig = this
    fun getConfig(): WalletTaskConfig = this
    fun getCurrencyConfig(): WalletTaskConfig = this
    fun currentLimit(): WalletTaskConfig = this

    /** Today's count of rewarded ads ([api.response.AdCounter]). */
    fun getDailyCount(): Int = api.response.AdCounter.getCount()

    /** Coins per yuan. */
    @get:JvmName("rateValue")
    val rate: Float get() = TaskConfig.rate
    fun getRate(): Float = TaskConfig.rate
    @get:JvmName("coinRateValue")
    val coinRate: Float get() = TaskConfig.rate
    fun getCoinRate(): Float = TaskConfig.rate
    fun getExchangeRate(): Float = TaskConfig.rate
    @get:JvmName("exchangeRateValue")
    val exchangeRate: Float get() = TaskConfig.rate

    /**
     * Example: at a rate of 10000, 5000 coins give 0.5. A zero rate returns 0 rather than dividing
     * by zero.
     */
    fun computeRatio(value: Number): Float = if (TaskConfig.rate == 0f) 0f else value.toFloat() / TaskConfig.rate

    /**
     * Both accessors are renamed because getZeroTime and setZeroTime below already take the
     * default JVM names.
     */
    @get:JvmName("zeroTimeValue")
    @set:JvmName("zeroTimeSet")
    var zeroTime: Long
        get() = TaskConfig.zeroTime
        set(value) { TaskConfig.zeroTime = value }

    fun getZeroTime(): Long = TaskConfig.zeroTime

    fun setZeroTime(value: Long) {
        TaskConfig.zeroTime = value
    }

    fun reportTask(taskPosition: String, serverTaskParams: AdRewardEvent? = null) =
        TaskConfig.reportTask(taskPosition, serverTaskParams)

    fun completeTask(autoCompleted: Boolean, isCompeted: Boolean = true, serverTaskParams: AdRewardEvent? = null) =
        TaskConfig.completeTask(autoCompleted, isCompeted, serverTaskParams)
}
