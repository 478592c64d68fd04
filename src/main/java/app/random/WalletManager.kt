/*
 * Tracks a user's coin balance, level and daily-reward flag. Coins are not kept here: they live in
 * the exchangeRate value of the imported payment manager, which addCoins increases and getCoins
 * reads. Task progress and the daily-reward flag come from Storage, and getLevel turns the
 * progress count into a level from 1 to 16.
 */
package app.random

import api.response.WalletManager as PaymentPolicyManager
import app.storage.Storage
import app.strings.StringDecoder
import app.task.reward.ConfigRewardPolicy as RewardPolicy

object WalletManager {

    private val coinsKey = StringDecoder.decode("", "")

    private val progressKey = StringDecoder.decode("", "")

    private val dailyRewardKey = StringDecoder.decode("", "")

    var extraInfo: String = StringDecoder.decode("", "")

    var sessionToken: String = StringDecoder.decode("", "")

    fun addCoins(addMoney: Long) {
        val currentExchangeRate = PaymentPolicyManager.exchangeRate
        // The Long is narrowed with toInt before the addition, so an amount outside the Int range
        // wraps around.
        currentExchangeRate.value = currentExchangeRate.value + addMoney.toInt()
    }

    fun canWithdraw(): Boolean {
        // The balance must be at least 50000 coins, so a balance of 49999 returns false.
        if (getCoins() >= 50000L) {
            return true
        } else {
            return false
        }
    }

    fun getTaskProgress(): Int {
        return Storage.instance.getInt(
            StringDecoder.decode("", ""),
            0
        )
    }

    fun getCoins(): Long {
        return PaymentPolicyManager.exchangeRate.value * 1L
    }

    fun isDailyRewardAvailable(): Boolean {
        // Returns true until resetDailyReward first stores false.
        return Storage.instance.getBoolean(dailyRewardKey, true)
    }

    fun getLevel(): Int {
        val progress = getTaskProgress()
        // Branches are tried in order. Progress 1800 matches 1201..1800 first and gives level 14,
        // and a negative count falls through to else and gives 1.
        return when {
            progress == 0 -> 1
            progress in 1..2 -> 2
            progress in 3..5 -> 3
            progress in 6..10 -> 4
            progress in 11..20 -> 5
            progress in 21..50 -> 6
            progress in 51..100 -> 7
            progress in 101..200 -> 8
            progress in 201..320 -> 9
            progress in 321..470 -> 10
            progress in 471..600 -> 11
            progress in 601..800 -> 12
            progress in 801..1200 -> 13
            progress in 1201..1800 -> 14
            progress in 1800..3000 -> 15
            progress > 3000 -> 16
            else -> 1
        }
    }

    fun getTaskReward(completeTaskNum: Int): Int {
        return RewardPolicy.instance.getReward(completeTaskNum)
    }

    fun resetDailyReward() {
        Storage.instance.putBoolean(dailyRewardKey, false)
    }

    // ---- The names the withdraw page uses for the members above ----

    /** The nickname and avatar URL the withdraw page shows, as it last wrote them. */
    var nickname: String = ""
    var avatarUrl: String = ""

    /**
     * JvmName gives this getter a JVM name that does not clash with the getLevel() function.
     */
    @get:JvmName("levelValue")
    val level: Int get() = getLevel()

    @get:JvmName("coinsValue")
    val coins: Int get() = getCoins().toInt()

    /** The withdraw page's first check before its level hint. */
    fun isRealNameVerified(): Boolean = canWithdraw()
}
