package app.cash

/**
 * @property cashNum 金额数量。
 * @property enable  入口是否可用。
 */
data class CashState(
    val cashNum: Int,
    val enable: Boolean,
)
