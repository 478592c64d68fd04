package app.config2

/** Bus event (key: this class's name): [coins] task gold were earned. */
data class GoldRewardEvent(val coins: Int)
