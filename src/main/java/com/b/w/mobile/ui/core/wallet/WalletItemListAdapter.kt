package com.b.w.mobile.ui.core.wallet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The wallet tier list's row as the lucky wheel rolls over it. */
object WalletItemListAdapter {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** Marks this row while the wheel passes it; [selected] is the chosen tier's position. */
        fun rollBorder(selected: Int) {
            itemView.isSelected = bindingAdapterPosition == selected
        }
    }
}

/** Refreshes the tier list after a reward (the list shows the new balance). */
internal fun CWalletFragment.getRefreshWallet() = adapter.notifyDataSetChanged()
