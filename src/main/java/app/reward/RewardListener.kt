/*
 * Functional interface, so callers can pass onReward as a lambda.
 */
package app.reward

fun interface RewardListener {
    fun onReward()
}
