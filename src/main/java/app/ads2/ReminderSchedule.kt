/*
 * Walks a fixed ladder of thresholds one step at a time and records each reached step in Storage
 * under a key built from the day-truncated clock and the current threshold. notifyIfDue reads that
 * key, and advance writes it and then moves up a step. After the last step the index becomes -1,
 * and the getters return sentinels.
 */
package app.ads2

import app.payload.ServerClock
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay

/**
 * 提醒阈值进度控制。
 *
 * - 以时间值与当前阈值生成存储键，用于去重。
 * - 达到阈值后推进到下一阈值，全部完成后索引置为 -1。
 */
class ReminderSchedule(isPure: Boolean = false) {
    private val format = StringDecoder.decode(
        "",
        ""
    )
    /**
     * Starts at 0; only advance changes it, and it is set to -1 once the ladder is done.
     */
    private var stepIndex = 0

    /**
     * isPure picks eight finer steps from 1000; otherwise there are five steps of 6000. Both
     * ladders end at 30000.
     */
    private val thresholds: Array<Int> = if (isPure) {
        arrayOf(1000, 3000, 6000, 10000, 15000, 20000, 25000, 30000)
    } else {
        arrayOf(6000, 12000, 18000, 24000, 30000)
    }

    /**
     * 获取当前阈值。
     */
    fun currentThreshold(): Int {
        val index = stepIndex
        // Sentinel for completed schedule
        if (index < 0 || index >= thresholds.size) return -1
        return thresholds[index]
    }

    /**
     * 获取当前阈值乘以 60 的值。
     */
    fun getCurrentThresholdSeconds(): Int {
        val index = stepIndex
        // Sentinel for completed schedule
        if (index < 0 || index >= thresholds.size) return -1

        // Example: threshold 6000 gives 360000, while a finished schedule gives -1, not -60.
        return thresholds[index] * 60
    }

    /**
     * 计算距离当前阈值还需的步数。
     */
    fun remainingUntil(currentSteps: Int): Int {
        val target = currentThreshold()
        if (stepIndex == -1) {
            // Schedule is complete, return sentinel for invalid value
            return -1
        }

        val remaining = target - currentSteps
        // Clamps at zero: with threshold 6000, 4500 steps leave 1500 and 7000 steps leave 0.
        return if (remaining < 0) 0 else remaining
    }

    /**
     * 返回上一阈值；索引为 0 时返回 0。
     */
    fun previousThreshold(): Int {
        val index = stepIndex
        return when {
            index == 0 -> 0
            // A finished schedule reports the last threshold, which is 30000 for either ladder.
            index < 0 || index >= thresholds.size -> thresholds.last()
            else -> thresholds[index - 1]
        }
    }

    /**
     * 按当前键查询存储中的标记。
     * @return 存储返回的结果
     */
    fun notifyIfDue(): Boolean {
        val storage = Storage.getInstance()
        val milliSeconds = ServerClock.elapsedMillis()

        val key = String.format(format, milliSeconds.truncateToDay(), currentThreshold())
        return storage.getBoolean(key, false)
    }

    /**
     * 标记当前阈值并推进到下一阈值。
     */
    fun advance() {
        val storage = Storage.getInstance()
        val milliSeconds = ServerClock.elapsedMillis()

        val key = String.format(format, milliSeconds.truncateToDay(), currentThreshold())
        // The key uses the threshold being completed because stepIndex rises only afterwards, so
        // it matches what notifyIfDue read. Once the schedule is done, keys carry -1.
        storage.putBoolean(key, true)
        stepIndex++
        if (stepIndex >= thresholds.size) {
            stepIndex = -1
        }
    }
}
