package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.chat.GroupMessage
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Plays a scripted group chat: from the group's first message it follows each message's `next`,
 * one message every [MESSAGE_INTERVAL_MS]; a red packet that paid out turns into an opened one.
 */
class SimpleChatActivityViewModel(application: Application) : BaseViewModel(application) {
    /** The messages shown when the chat opens. */
    val messages = MutableStateFlow<List<GroupMessage>?>(null)

    /** The latest message to append. */
    val newMessage = MutableStateFlow<GroupMessage?>(null)

    /** (position, new type) of a message whose look changes. */
    val itemTypeUpdates = MutableStateFlow<Pair<Int, Int>?>(null)

    private var started = false

    fun loadChat(groupType: Int, title: String) {
        if (started) return
        started = true
        viewModelScope.launch(Dispatchers.IO) {
            messages.value = emptyList()
            var nextId: Int? = groupType + 1
            val seen = HashSet<Int>()
            while (nextId != null && nextId > 0 && seen.add(nextId)) {
                val message = MessageStore.dao.findById(nextId).firstOrNull() ?: break
                delay(MESSAGE_INTERVAL_MS)
                newMessage.value = message
                nextId = message.next
            }
        }
    }

    /** The red packet [messageId] at [position] paid its reward: it shows as opened from now on. */
    fun handleReward(messageId: Int, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            MessageStore.dao.updateType(messageId, TYPE_OPENED_RED_PACKET)
            itemTypeUpdates.value = position to TYPE_OPENED_RED_PACKET
        }
    }

    companion object {
        private const val MESSAGE_INTERVAL_MS = 1500L

        /** Not one of the adapter's shown kinds (1 text, 2 red packet, 3 picture, 6 transfer). */
        const val TYPE_OPENED_RED_PACKET = 4
    }
}
