package app.cash

/**
 * @property cashNum 金额数量。
 * @property enable  入口是否可用。
 */
data class CashState(
    val cashNum: Int,
    val enable: Boolean,
) {
    /** Whether the entry is available (the lucky-draw grid's name for [enable]). */
    val isEnabled: Boolean get() = enable
}
