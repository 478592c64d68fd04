package Db2bD438bbb

data class ToggleClick(
    val type: Int,
    val clickText: String,
    var enabled: Boolean
)
