/*
 * Binds each FunctionItem to a home card row. BaseRecyclerViewAdapter gets row views from
 * createBinding and fills them in bindItem. Taps pass the item's alias to the optional click
 * listener.
 */
package com.b.w.mob.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ads2.FunctionClickListener
import app.ads2.FunctionItem
import app.util3.gone
import app.util3.visible
import com.b.w.mob.ui.home.databinding.ItemHomeFuncBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

// Home 功能项列表适配器。
// 负责把首页功能列表绑定到 `ItemHomeFuncBinding`。
// 同时把图标、标题、描述、卡片底色和点击事件一起填好。
class HomeFuncAdapter(
    context: Context,
    private val clickListener: FunctionClickListener?,
) : BaseRecyclerViewAdapter<FunctionItem, ItemHomeFuncBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemHomeFuncBinding {
        return ItemHomeFuncBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemHomeFuncBinding, data: FunctionItem) {
        viewBinding.iconView.setImageResource(data.iconResId)
        // An adornRes of 0 means no decoration. The visible branch must also run, because a
        // recycled row may have been hidden by an earlier item.
        if (data.adornRes == 0) {
            viewBinding.adornView.gone()
        } else {
            viewBinding.adornView.visible()
            viewBinding.adornView.setImageResource(data.adornRes)
        }
        viewBinding.titleView.setText(data.title)
        viewBinding.descriptionView.setText(data.description)
        viewBinding.cardView.setCardBackgroundColor(data.backgroundColor)
        // The listener is set again on every bind so a recycled row reports its current item. With
        // a null clickListener, taps do nothing.
        viewBinding.root.setOnClickListener {
            clickListener?.onFunctionClick(data.alias)
        }
    }
}
