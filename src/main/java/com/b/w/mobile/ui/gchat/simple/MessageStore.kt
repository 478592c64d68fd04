package com.b.w.mobile.ui.gchat.simple

import androidx.room.Room
import app.chat.ConversationItem
import app.chat.GroupMessage
import app.strings.StringDecoder
import app.util3.AppContext
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import dao.MessageDao

/** The group-chat database (prepopulated from an asset), opened on first use. */
internal object MessageStore {
    val dao: MessageDao by lazy {
        Room.databaseBuilder(AppContext.appContext, MessageDatabase::class.java, MessageDatabase::class.java.simpleName + StringDecoder.decode("", ""))
            .createFromAsset(MessageDatabase::class.java.simpleName + StringDecoder.decode("", ""))
            .build()
            .getMessageDao()
    }
}

/** A message's sender avatar URL. */
internal val GroupMessage.messageLink: String? get() = avatar

/** A conversation's title. */
internal val ConversationItem.title: String get() = name
