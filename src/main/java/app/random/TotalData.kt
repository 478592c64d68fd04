package app.random

/** Totals shown with the user list: how many and how much. */
data class TotalData(
    var count: Int,
    var amount: Int,
)
