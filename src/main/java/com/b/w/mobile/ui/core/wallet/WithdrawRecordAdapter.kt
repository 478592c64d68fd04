/*
 * Binds one withdrawal record per row. It shows the scaled amount, the formatted time and a status
 * label whose text and color depend on the status code. The base adapter calls createBinding to
 * inflate each row and bindItem to fill it.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import app.strings.StringDecoder
import app.util3.formatDate
import app.util3.roundFloat
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWithdrawRecordBinding

class WithdrawRecordAdapter(context: Context) :
    BaseRecyclerViewAdapter<WithdrawalRecord, ItemWithdrawRecordBinding>(context) {

    /**
     * Dividing by the float 10000F keeps the fractional part that integer division would drop. For
     * example, an amount of 125000 becomes 12.5 before it is formatted into the string resource.
     */
    override fun bindItem(viewBinding: ItemWithdrawRecordBinding, data: WithdrawalRecord) {
        // amount arrives scaled by 10000, time in seconds
        viewBinding.amountText.text = context.getString(R.string.CaaaaaC1144, (data.amount / 10000F).roundFloat(1).toString())
        // Multiplying by 1000 turns the seconds value into milliseconds before it is passed to
        // formatDate.
        viewBinding.timeText.text = StringDecoder.decode("", "") +
                (data.time * 1000).formatDate(StringDecoder.decode("", ""))
        // Status -1 and 0 share the pending text and color, and 1 is done. Any other value, such
        // as 2 or -5, falls through to the failed style.
        when (data.status) {
            -1, 0 -> {
                viewBinding.statusText.text = context.getString(R.string.Cdd440Cdd1d)
                viewBinding.statusText.setTextColor(WalletColors.get(context, R.color.wallet_record_pending))
            }

            1 -> {
                viewBinding.statusText.text = context.getString(R.string.Ccc6cCcc357)
                viewBinding.statusText.setTextColor(WalletColors.get(context, R.color.wallet_record_done))
            }

            else -> {
                viewBinding.statusText.text = context.getString(R.string.Cccc688ccC9)
                viewBinding.statusText.setTextColor(WalletColors.get(context, R.color.wallet_record_failed))
            }
        }
    }

    /**
     * Passing false leaves attaching the row to the RecyclerView. The parent is still passed so
     * the layout params of the row's root are applied.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWithdrawRecordBinding {
        return ItemWithdrawRecordBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
