/*
 * Shows tip items as text tabs, with the selected tab yellow and the others white. Selection is
 * held as a position in selectedIndex, and selectByType moves it to the first item of a given
 * type. Tab clicks go to the base adapter's item click listener.
 */
package com.bw.ui_measure.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.bw.ui_measure.databinding.ItemOptionTabBinding
import app.gallery.TipItem

class BtmOptionsAdapter(context: Context) : BaseRvAdapter<TipItem, ItemOptionTabBinding>(context) {
    var selectedIndex = 0

    fun selectByType(tipType: Int) {
        val lastIndex = selectedIndex
        // If no item has the type, indexOfFirst gives -1, so no position matches and every tab
        // draws white.
        val newIndex = getItems().indexOfFirst { it.type == tipType }
        selectedIndex = newIndex
        // Only the new and old rows are rebound; moving from 0 to 2 repaints row 2 yellow and row
        // 0 white.
        notifyItemChanged(selectedIndex)
        notifyItemChanged(lastIndex)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemOptionTabBinding {
        return ItemOptionTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(viewBinding: ItemOptionTabBinding, position: Int) {
        val item = getItems()[position]
        viewBinding.textView.text = item.title
        if (selectedIndex == position) {
            // 选中颜色
            viewBinding.textView.setTextColor(Color.YELLOW)
        } else {
            // 普通颜色
            viewBinding.textView.setTextColor(Color.WHITE)
        }
        // 点击事件
        if (getItemClickListener() != null) {
            // The listener is attached only if one is set at bind time; the safe call rechecks it
            // at click.
            viewBinding.rootTextView.setOnClickListener {
                getItemClickListener()?.onItemClick(item)
            }
        }
    }

    /** Adds the tabs after the current ones. */
    fun addItems(list: List<TipItem>) = appendItems(list)

    /** Replaces all tabs. */
    fun submitItems(list: List<TipItem>) = replaceItems(list)
}
