/*
 * Binds conversation items into RecyclerView rows. createBinding inflates each row, and bindItem
 * fills in the avatar, the title and a last-message preview whose marked sections
 * highlightKeywords colors. Tapping a row logs an event and then opens the chat screen.
 */
package com.b.w.mobile.ui.gchat.simple

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.ConversationItem
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.gchat.databinding.ItemSimpleChatBinding

class SimpleChatAdapter(context: Context) :
    BaseRecyclerViewAdapter<ConversationItem, ItemSimpleChatBinding>(context) {

    // Colors every section running from an opening marker up to and including the next closing marker.
    fun highlightKeywords(text: String): SpannableString {
        val spannable = SpannableString(text)
        if (StringDecoder.decode("", "").isEmpty()) return spannable // the hidden markers are empty here: no section to find
        // Each search for an opening marker resumes at the previous closing index, so sections are
        // found left to right without overlapping.
        var closeIndex = 0
        while (true) {
            val openIndex = text.indexOf(StringDecoder.decode("", ""), closeIndex)
            closeIndex = text.indexOf(StringDecoder.decode("", ""), openIndex)
            if (openIndex < 0 || closeIndex < 0) {
                return spannable
            }
            // With one-character markers at indexes 1 and 3, the span runs from 1 to end 4,
            // coloring both markers and the text between them.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                openIndex,
                closeIndex + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSimpleChatBinding {
        // Passing false leaves attaching the row to the RecyclerView.
        return ItemSimpleChatBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSimpleChatBinding, data: ConversationItem) {
        viewBinding.avatar.setImageResource(data.imageResId)
        viewBinding.title.text = data.title
        viewBinding.message.text = highlightKeywords(data.lastMessage)

        viewBinding.root.setOnClickListener {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            // The item's position is looked up when the row is tapped, not captured at bind time.
            SimpleChatActivity.start(
                data.title,
                data.imageResId,
                getItems().indexOf(data),
                context
            )
        }
    }
}
