/*
 * Binds TipItem entries to scan-menu rows for BaseRecyclerViewAdapter. Each row shows the item's
 * icon resource and passes taps on its root view back through itemClickListener with the tapped
 * item.
 */
package com.bw.ad

import app.gallery.TipItem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.bw.ui_measure.databinding.ItemScanMenuBinding

class ScanMenuAdapter(context: Context) :
    BaseRecyclerViewAdapter<TipItem, ItemScanMenuBinding>(context) {

    override fun bindItem(binding: ItemScanMenuBinding, item: TipItem) {
        binding.iconView.setImageResource(item.icon)
        binding.rootView.setOnClickListener {
            // This is a safe call, so a tap does nothing while no listener is set.
            itemClickListener?.onItemClick(item)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemScanMenuBinding {
        val layoutInflater = LayoutInflater.from(context)
        return ItemScanMenuBinding.inflate(layoutInflater, parent, false)
    }
}
