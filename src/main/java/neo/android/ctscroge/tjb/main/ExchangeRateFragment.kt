/*
 * Shows exchange-rate records and recomputes a converted amount for each when the typed amount
 * changes or a fetch succeeds. The fragment registers as the view model's state callback and
 * starts the fetch; the text watcher and success() both call updateRates, which reads the records,
 * sets each converted value and passes the list to the adapter.
 */
package neo.android.ctscroge.tjb.main

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.b.w.mobile.ui.core.BaseFragment
import messages.Messenger
import messagestyles.MessageStyle
import neo.android.ctscroge.tjb.databinding.FragmentExchangeRateBinding
import app.strings.StringDecoder
import java.text.NumberFormat

class ExchangeRateFragment : BaseFragment<FragmentExchangeRateBinding>(),
    ExchangeViewModel.StateCallback {
    private val viewModel: ExchangeViewModel by viewModels()
    private val adapter by lazy { ExchangeRateAdapter(requireActivity()) }
    /**
     * Last parsed input, read by updateRates; 0.0 when the field is empty or not a number.
     */
    var amount = 0.0

    // Converts the entered amount for each record using its first non-empty rate.
    private fun updateRates() {
        val records = viewModel.getRecords()?.also { records ->
            for (record in records) {
                val textAmount = when {
                    !TextUtils.isEmpty(record.chaoIn) -> record.chaoIn
                    !TextUtils.isEmpty(record.chaoOut) -> record.chaoOut
                    !TextUtils.isEmpty(record.huiIn) -> record.huiIn
                    !TextUtils.isEmpty(record.huiOut) -> record.huiOut
                    else -> StringDecoder.decode("", "")
                }

                // The result is 100 divided by the chosen rate, scaled by amount: a rate of "650"
                // with amount 200 gives 100/650 × 200 ≈ 30.77.
                val digest = 100 / textAmount.toDouble()
                // Uses the default locale's formatter, fixed at exactly two decimals.
                record.setConvertedAmount(NumberFormat.getInstance().apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }.format(digest * amount))
            }
        }
        // If the view model has no records, the adapter is left unchanged.
        records?.let { adapter.updateItems(it, true) }
    }

    override fun initViews() {
        // The listener is set before fetchRecords so that success() or fail() reaches this
        // fragment.
        viewModel.setListener(this)
        viewModel.fetchRecords()

        binding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, "12.5" becomes 12.5 and "abc" becomes 0.0.
                amount = when {
                    TextUtils.isEmpty(s.toString()) -> 0.0
                    else -> s.toString().toDoubleOrNull() ?: 0.0
                }

                updateRates()
            }
        })

        binding.rateList.adapter = adapter
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
    ): FragmentExchangeRateBinding = FragmentExchangeRateBinding.inflate(layoutInflater, root, false)

    override fun fail() {
        Messenger.show("", "", MessageStyle.NORMAL)
    }

    override fun success() {
        // Uses the current amount, so values typed before the data arrived are applied.
        updateRates()

    }

    override fun getPageName(): String = StringDecoder.decode("", "")
}
