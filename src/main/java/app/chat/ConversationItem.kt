/*
 * Immutable data pairing an image resource id with a name and last-message text.
 */
package app.chat

data class ConversationItem(
    val imageResId: Int,
    val name: String,
    val lastMessage: String
)
