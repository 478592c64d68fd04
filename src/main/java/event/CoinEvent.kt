package event

/** The coins earned by a reward (posted on the bus when a coin dialog closes; the balance screens refresh on it). */
data class CoinEvent(val coins: Int)
