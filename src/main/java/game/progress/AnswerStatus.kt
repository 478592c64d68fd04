package game.progress

/** A crossword level's state: [LevelStatus]. */
typealias AnswerStatus = LevelStatus
