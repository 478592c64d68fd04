/*
 * Shows wallet withdrawal entries, each with a coin figure scaled down by 10000 and a withdraw
 * button that is enabled only when the entry's remainCount is 1. Clicks pass through
 * onWithdrawClick, which reaches the listener only if no earlier entry is still available, so
 * entries are taken in list order. markFlagAndGetNext then clears the used entry and returns the
 * one after it.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.response.AdCounter
import api.response.WalletItem
import api.response.WalletListener
import app.util3.Toaster
import app.util3.roundFloat
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletWithdrawBinding
import app.strings.StringDecoder

class WalletListAdapter(
     context: Context,
    private val onWalletWithdrawClickListener: WalletListener?
) : BaseRecyclerViewAdapter<WalletItem?, ItemWalletWithdrawBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletWithdrawBinding {
        return ItemWalletWithdrawBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun bindItem(viewBinding: ItemWalletWithdrawBinding, data: WalletItem?) {
        viewBinding.titleText.text =
            context.getString(R.string.Bw806wwBww1, ((data?.coin ?: 0).toFloat() / 10000).roundFloat(1).toString())
        viewBinding.amountText.text = context.getString(R.string.BxBx6xx525x, data?.coin)

        viewBinding.withdrawButton.setOnClickListener {
            onWithdrawClick(data, it)
        }

        // Any other remainCount, or a null item, disables the button.
        if (data?.remainCount == 1) {
            viewBinding.withdrawButton.setImageResource(R.drawable.HHv9vvvv315)
            viewBinding.withdrawButton.isEnabled = true
            viewBinding.checkIcon.setImageResource(R.drawable.H668xxx1xHx)
        } else {
            viewBinding.withdrawButton.setImageResource(R.drawable.Ha6422aaHaa)
            viewBinding.withdrawButton.isEnabled = false
        }
    }

    // Items must be withdrawn in order: an earlier item still available blocks this one.
    private fun onWithdrawClick(data: WalletItem?, view: View) {
        val position = getItems().indexOf(data)
        var count = 0
        // A position of -1 (item not found) or 0 skips the loop, so the listener is called.
        if (position > 0) {
            for(i in 0 until position) {
                val item = getItems()[i]
                // Example: A and B are both at remainCount 1, so clicking B finds A, count becomes
                // 1, and a toast is shown instead.
                if (item?.remainCount == 1) {
                    ++count
                }
            }
        }
        if (count > 0) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        } else {
            onWalletWithdrawClickListener?.onWalletItem(data)
        }
    }

    // Marks the item with the given flag as used and returns the item after it, if any.
    fun markFlagAndGetNext(flag: String?): WalletItem? = try {
        val currentItem =
            getItems().find { it?.additional?.flag == flag }
        AdCounter.consume(currentItem?.additional?.needViewCount ?: 0)
        currentItem?.let {
            it.remain = 0
            notifyItemChanged(getItems().indexOf(it))
        }
        // If nothing matched, indexOf(null) gives -1 unless the list holds a null entry, so
        // nextIndex is 0 and the first entry is returned.
        val nextIndex = getItems().indexOf(currentItem) + 1
        if (getItems().size > nextIndex) {
            getItems()[nextIndex]
        } else null
    } catch (e: Exception) {
        null
    }

}
