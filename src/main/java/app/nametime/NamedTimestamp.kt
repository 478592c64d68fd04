package app.nametime

/**
 * 命名时间戳
 */
internal data class NamedTimestamp(val name: String, val time: String)
