package app.util2

import app.config2.TaskConfig
import app.config2.TaskManager

/**
 * Coins → yuan: [value] divided by the coin rate. The first argument is whichever config holder the caller had at hand;
 * when it is a [TaskManager] its rate is used, otherwise the task config's.
 */
object RatioCalculator {
    @JvmStatic
    fun computeRatio(config: Any?, value: Number): Float {
        val rate = (config as? TaskManager)?.rate ?: TaskConfig.rate
        return if (rate == 0f) 0f else value.toFloat() / rate
    }
}
