package entity

/** The group-chat message entity: [app.chat.GroupMessage]. */
typealias MessageType = app.chat.GroupMessage
