package chat

/** One scripted group-chat message: [app.chat.GroupMessage]. */
typealias ChatMessage = app.chat.GroupMessage
