package app.status

/**
 * 流程状态信息。
 *
 * @property status 当前状态码。
 * @property title  可选的标题文案。
 */
data class StatusInfo(
    var status: Int = 1,
    val title: String? = null,
)
