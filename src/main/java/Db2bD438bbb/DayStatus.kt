package Db2bD438bbb

data class DayStatus(
    val completed: Boolean,
    val zeroTime: Long
)
