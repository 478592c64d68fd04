/*
 * Compares two withdraw-item lists for DiffUtil: rows are matched by id, and a matched row's
 * content is compared with equals when compareContents is on.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.recyclerview.widget.DiffUtil
import api.response.WithdrawItem

/** Diff of two withdraw-item lists; [compareContents] false makes every kept item count as changed. */
class WithdrawItemDiffCallback(
    private val oldList: List<WithdrawItem>,
    private val newList: List<WithdrawItem>,
    private val compareContents: Boolean = true
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * Same id means same row even if other fields differ, so an edited item is redrawn in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        compareContents && oldList[oldItemPosition] == newList[newItemPosition]
}
