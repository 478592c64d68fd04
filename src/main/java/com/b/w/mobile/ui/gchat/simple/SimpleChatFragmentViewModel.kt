/*
 * Holds the simple chat screen's conversation entries in a state flow. The list starts with one
 * default entry named from a string resource, and addAppItem appends entries built from resource
 * ids.
 */
package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import app.chat.ConversationItem
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.gchat.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Android 通用聊天室 ViewModel
 */
class SimpleChatFragmentViewModel(application: Application) : BaseViewModel(application) {
    private val appItems: MutableStateFlow<MutableList<ConversationItem>> = MutableStateFlow(
        mutableListOf(
            ConversationItem(
                R.drawable.ic_simple_chat_default,
                getApplication<Application>().resources.getString(R.string.simple_chat_default_name),
                StringDecoder.decode("", "")
            )
        )
    )

    fun appItemsFlow(): MutableStateFlow<MutableList<ConversationItem>> {
        return appItems;
    }

    /**
     * 添加应用项目
     */
    fun addAppItem(appNameResId: Int, appIconResId: Int) {
        val appName = getApplication<Application>().resources.getString(appNameResId)
        // Builds a new list instead of changing the current one in place, so the flow gets a
        // different value and emits it; assigning the same mutated instance would not notify
        // collectors.
        appItems.value = (appItems.value + ConversationItem(appIconResId, appName, "$appName${StringDecoder.decode("", "")}")).toMutableList()
    }
}
