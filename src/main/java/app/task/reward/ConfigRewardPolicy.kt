/*
 * Computes task rewards from the settings returned by ConfigCache.getConfigOrDefault, which are
 * read again on every call. The built-in defaults are rate 100, baseline 1332, offset 666 and
 * limit 5000. getReward ties two settings together through the gap between getLimit and the
 * baseline, then scales that gap down as more tasks are completed.
 */
package app.task.reward

import app.config2.TaskStore
import app.lifecycle2.ConfigCache

// A config value of zero counts as unset and falls back to the default.
object ConfigRewardPolicy: RewardPolicy {

    /** The policy in use (reached as `RewardPolicy.instance`): this server-configured one. */
    val instance: RewardPolicy get() = this

    override fun getRewardRate(): Float {
        val rate = ConfigCache.getConfigOrDefault().rate.toFloat()
        return if (rate == 0.0f) {
            100.0f
        } else {
            rate
        }
    }

    override fun getBaseReward(isLacking: Boolean): Int {
        var baseReward: Int
        if (isLacking) {
            baseReward = if (TaskStore.isEnabled()) {
                // A lacking reward pays the full baseline when TaskStore is enabled; otherwise it
                // pays baseline minus offset, e.g. 1332 - 666 = 666 with both defaults.
                ConfigCache.getConfigOrDefault().baseline.takeIf { it != 0 } ?: 1332
            } else {
                (ConfigCache.getConfigOrDefault().baseline.takeIf { it != 0 } ?: 1332) -
                    (ConfigCache.getConfigOrDefault().offset.takeIf { it != 0 } ?: 666)
            }
        } else {
            baseReward = ConfigCache.getConfigOrDefault().offset.takeIf { it != 0 } ?: 666
        }
        return baseReward
    }

    override fun getReward(completeTaskNum: Int): Int {
        // With the defaults the gap is 5000 - 1332 = 3668. Fewer than 3 tasks gives 3668 * 133 =
        // 487844, and the final division truncates that to 487.
        val difference = getLimit() - (ConfigCache.getConfigOrDefault().baseline.takeIf { it != 0 } ?: 1332)
        val reward = when {
            completeTaskNum < 3 -> {
                difference * 133
            }
            completeTaskNum < 6 -> {
                difference * 73
            }
            completeTaskNum < 10 -> {
                difference * 28
            }
            completeTaskNum < 14 -> {
                difference * 13
            }
            completeTaskNum < 18 -> {
                difference * 5
            }
            completeTaskNum < 22 -> {
                difference
            }
            else -> {
                return 1
            }
        }

        return (reward / 1000.0f).toInt()
    }

    override fun getMultiplier(): Int {
        return (1..10).random()
    }

    override fun getLimit(): Int {
        val limit = ConfigCache.getConfigOrDefault().limit
        return if (limit == 0) {
            5000
        } else {
            limit
        }
    }
}
