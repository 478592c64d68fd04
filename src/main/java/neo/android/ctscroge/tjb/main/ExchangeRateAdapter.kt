/*
 * Binds ExchangeRate items into rows of a RecyclerView list. BaseRecyclerViewAdapter calls
 * createBinding to inflate each row and bindItem to fill it. The adapter shows each rate's code,
 * currency name and converted amount.
 */
package neo.android.ctscroge.tjb.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import exchange.ExchangeRate
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import neo.android.ctscroge.tjb.databinding.ItemExchangeRateBinding

class ExchangeRateAdapter(context: Context) :
    BaseRecyclerViewAdapter<ExchangeRate, ItemExchangeRateBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemExchangeRateBinding {
        // Inflating without attaching to the parent lets the RecyclerView add the row itself.
        return ItemExchangeRateBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemExchangeRateBinding, data: ExchangeRate) {
        viewBinding.bz.text = data.code
        viewBinding.bzSecondText.text = data.currencyName
        viewBinding.jeText.text = data.convertedAmount
    }
}
