package api.response

data class WithdrawRate(
    val level: Int,
    val cnt: Int,
    val rate: String,
)
