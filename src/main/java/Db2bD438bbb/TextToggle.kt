package Db2bD438bbb

data class TextToggle(val text: String, var enabled: Boolean)
