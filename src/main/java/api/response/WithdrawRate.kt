package api.response

data class WithdrawRate(
    val level: Int,
    val cnt: Int,
    val rate: String,
) {
    /** The count a level needs (what the level list shows). */
    val countValue: Int get() = cnt

    /** The lowest daily count that reaches this level. */
    val minCount: Int get() = cnt
}
