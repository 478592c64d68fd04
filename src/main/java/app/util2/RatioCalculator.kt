package app.util2

import app.config2.TaskManager

/** Coins to their display amount: the value divided by the manager's rate. */
object RatioCalculator {
    @JvmStatic
    fun computeRatio(manager: TaskManager, value: Number): Float = value.toFloat() / manager.rate
}
