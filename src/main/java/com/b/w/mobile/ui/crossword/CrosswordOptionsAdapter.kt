/*
 * Shows each option string in a row whose button passes that string to the adapter's item click
 * listener.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.crossword.databinding.ItemCrosswordOptionBinding

class CrosswordOptionsAdapter(context: Context) :
    BaseRecyclerViewAdapter<String, ItemCrosswordOptionBinding>(context) {
    override fun bindItem(viewBinding: ItemCrosswordOptionBinding, data: String) {
        viewBinding.optionText.text = data
        // The listener is replaced on every bind, so it always reports the string of the item
        // currently bound to this row.
        viewBinding.optionButton.setOnClickListener {
            notifyOptionSelected(data, it)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCrosswordOptionBinding {
        return ItemCrosswordOptionBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private fun notifyOptionSelected(option: String, itemView: View) {
        // If no listener is set, the click does nothing.
        getItemClickListener()?.onItemClick(option)
    }
}
