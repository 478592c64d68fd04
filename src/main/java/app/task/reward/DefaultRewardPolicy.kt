/*
 * A fixed reward policy that needs no config: the rate, base reward, multiplier and limit are
 * constants. getReward steps down as completeTaskNum grows and adds a small random bonus on each
 * call.
 */
package app.task.reward

object DefaultRewardPolicy: RewardPolicy {

    override fun getRewardRate(): Float {
        return 100.0f
    }

    override fun getBaseReward(isLacking: Boolean): Int {
        return 8888
    }

    override fun getReward(completeTaskNum: Int): Int {
        return when {
            completeTaskNum < 9 -> {
                1700 + (8 - completeTaskNum) * 10 + (0..10).random()
            }
            completeTaskNum < 14 -> {
                1100 + (13 - completeTaskNum) * 10 + (0..10).random()
            }
            completeTaskNum < 18 -> {
                600 + (17 - completeTaskNum) * 5 + (0..10).random()
            }
            completeTaskNum < 25 -> {
                400 + (24 - completeTaskNum) * 8 + (0..5).random()
            }
            completeTaskNum < 39 -> {
                200 + (38 - completeTaskNum) * 4 + (0..3).random()
            }
            completeTaskNum < 89 -> {
                // The two lowest stepped bands use modulo rather than a linear step, so 40 tasks
                // gives 50 + (48 % 10) = 58, plus 0 or 1.
                50 + (88 - completeTaskNum) % 10 + (0..1).random()
            }
            completeTaskNum < 159 -> {
                10 + (158 - completeTaskNum) % 10 + (0..1).random()
            }
            else -> {
                1
            }
        }
    }

    override fun getMultiplier(): Int {
        return 1
    }

    override fun getLimit(): Int {
        return 50000
    }
}
