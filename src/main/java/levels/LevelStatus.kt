package levels

/** A crossword level's state: [game.progress.LevelStatus]. */
typealias LevelStatus = game.progress.LevelStatus
