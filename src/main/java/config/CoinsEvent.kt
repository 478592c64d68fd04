package config

/** Posted on the bus (key = class name) when a reward result closes with [coins] new coins. */
data class CoinsEvent(val coins: Int)
