/*
 * Shows a fixed set of four steps, each a drawable paired with a string resource. The list is
 * handed to the base adapter once at construction, and the base adapter calls createBinding and
 * bindItem for each row.
 */
package com.b.w.mob.ui.brivelin

import brivelin.IconTextRes
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinStepBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

class BriveLinStepAdapter(context: Context) : BaseRecyclerViewAdapter<IconTextRes, ItemBriveLinStepBinding>(context) {

    init {
        val stepList = listOf(
            IconTextRes(R.drawable.Af9178fffAf, R.string.AaaaAaa9761),
            IconTextRes(R.drawable.Ah1Ahh26hh, R.string.Ab108bA1bbb),
            IconTextRes(R.drawable.AiAiii1786i, R.string.Ab9b296Abbb),
            IconTextRes(R.drawable.Aj1Ajjjj818, R.string.AbbAb6bb424)
        )
        setItems(stepList)
    }

    /**
     * attachToParent is false because RecyclerView adds the row itself, while parent still
     * supplies the layout params from the XML.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int) = ItemBriveLinStepBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: ItemBriveLinStepBinding, data: IconTextRes) = with(viewBinding) {
        icon.setImageResource(data.iconRes)
        text.setText(data.text)
    }
}
