package game.progress

/** A crossword level's state in the level grid. */
enum class LevelStatus {
    UNANSWERED,
    CURRENT,
    ANSWERED,
}
