/*
 * Shows a list of clock-in days and a button that records today's clock-in. initViews starts two
 * coroutines that collect the view model's flows: days refreshes the adapter and the button label
 * with the number of checked days, and checkedToday switches the button on or off. Button clicks
 * go to the view model's clockIn.
 */
package com.b.w.mob.ui.home.pure

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import com.b.w.mob.ui.home.databinding.FragmentReduceWeightClockInBinding
import com.b.w.mobile.ui.core.BaseFragment

class ReduceWeightClockInFragment : BaseFragment<FragmentReduceWeightClockInBinding>() {

    private val viewModel: ReduceWeightClockInViewModel by viewModels()
    /**
     * The adapter is built lazily because requireContext only works once the fragment is attached.
     */
    private val daysAdapter: ReduceWeightClockInDaysAdapter by lazy {
        ReduceWeightClockInDaysAdapter(requireContext())
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReduceWeightClockInBinding {
        return FragmentReduceWeightClockInBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.recyclerView.adapter = daysAdapter

        lifecycleScope.launchWhenCreated {
            viewModel.days.collect {
                if (it == null) {
                    // A null days value is shown as an empty list, so the adapter never receives
                    // null.
                    daysAdapter.updateItems(emptyList(), true)
                } else {
                    daysAdapter.updateItems(it, true)
                }
                // With seven days of which three are checked, the label ends in "3天".
                binding.clockInView.text = StringDecoder.decode("", "") + it?.count { it.checked } + "天"
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.checkedToday.collect {
                // The button stays enabled only while today has not been clocked in.
                binding.clockInView.isEnabled = it.not()
            }
        }

        binding.clockInView.setOnClickListener(this::onClickButton)
    }

    private fun onClickButton(view: View) {
        viewModel.clockIn()
    }
}
