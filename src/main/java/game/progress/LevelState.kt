/*
 * Immutable record pairing a level number with its LevelStatus and reward flag.
 */
package game.progress

data class LevelState(
    val levelInt: Int,
    val levelStatus: LevelStatus,
    val reward: Boolean
)
