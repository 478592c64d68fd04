package messagestyles

/** How a short message is shown. */
enum class MessageStyle { NORMAL, SUCCESS, ERROR }
