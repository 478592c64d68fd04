/*
 * Immutable bundle of four play counters; change them with copy(), which keeps the other fields.
 */
package game.progress

data class PlayTimes(
    val freeTimes: Int,
    val awardedTimes: Int,
    val increaseTimes: Int,
    val passTimes: Int
)
