/*
 * Binds chat messages to row views. Each row shows an avatar, taken from the message link or else
 * the fixed icon, then the sender name, then one content view chosen by the message type. Only
 * type 2 rows get a click handler, which passes the message id and its list position to the
 * supplied listener. updateItemType changes a stored message's type and redraws that row.
 */
package com.b.w.mobile.ui.gchat.simple

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import chat.ChatMessage
import app.chat.OnMessageClickListener
import coil.load
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.gchat.R
import com.b.w.mobile.ui.gchat.databinding.ItemSimpleChatMessageBinding

/**
 * 聊天消息适配器
 */
class SimpleChatMessageAdapter(
    context: Context,
    @DrawableRes val iconRes: Int,
    private val onChatRPClickListener: OnMessageClickListener
) : BaseRecyclerViewAdapter<ChatMessage, ItemSimpleChatMessageBinding>(context) {
    override fun bindItem(viewBinding: ItemSimpleChatMessageBinding, data: ChatMessage) {
        if (data.messageLink.isNullOrEmpty()) {
            viewBinding.avatarView.setImageResource(iconRes)
        } else {
            viewBinding.avatarView.load(data.messageLink)
        }
        viewBinding.nameView.text = data.name

        // Clears any listener left on a recycled row, so a reused view cannot fire an earlier type
        // 2 message's click.
        viewBinding.actionIcon.setOnClickListener(null)
        // Every branch sets the visibility of all three content views, since a recycled row may
        // still show views from its previous type.
        when (data.type) {
            // 文本消息
            1 -> {
                viewBinding.messageView.visible()
                viewBinding.actionIcon.gone()
                viewBinding.pictureView.gone()

                viewBinding.messageView.text = data.message
            }

            // 红包
            2 -> {
                viewBinding.messageView.gone()
                viewBinding.actionIcon.visible()
                viewBinding.pictureView.gone()

                viewBinding.actionIcon.setImageResource(R.drawable.ic_chat_red_packet)
                viewBinding.actionIcon.setOnClickListener { view: View ->
                    handleItemClick(this, data, view)
                }
            }

            // 转账
            6 -> {
                viewBinding.messageView.gone()
                viewBinding.actionIcon.visible()
                viewBinding.pictureView.gone()
                // No listener is set here, so this icon stays unclickable after the reset above.
                viewBinding.actionIcon.setImageResource(R.drawable.ic_chat_transfer)
            }

            // 图片消息
            3 -> {
                viewBinding.messageView.gone()
                viewBinding.actionIcon.gone()
                viewBinding.pictureView.visible()

                viewBinding.pictureView.load(data.messageUrl)
            }

            else -> {
                viewBinding.messageView.gone()
                viewBinding.actionIcon.gone()
                viewBinding.pictureView.gone()
            }
        }
    }


    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSimpleChatMessageBinding {
        return ItemSimpleChatMessageBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    /**
     * 更新项目类型
     */
    fun updateItemType(position: Int, type: Int) {
        // Changes the message object in place; position must be a valid index or this throws.
        getItems()[position].type = type
        notifyItemChanged(position)
    }

    private companion object {
        fun handleItemClick(adapter: SimpleChatMessageAdapter, item: ChatMessage, view: View) {
            // Looks up the position with indexOf at click time, so it follows later list changes
            // and is -1 if the item is gone; a null id throws here.
            adapter.onChatRPClickListener.onMessageClick(item.id!!, adapter.getItems().indexOf(item))
        }
    }
}
