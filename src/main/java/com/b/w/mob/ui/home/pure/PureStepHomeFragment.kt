/*
 * Shows a step dashboard (current steps, the derived calories, hours and distance, reward points
 * and a weekly list of day clock-in items) by collecting flows from PureStepHomeFragmentViewModel
 * into the view binding. initViews starts every collector, wires the buttons and starts
 * StepService. A tap on a list item comes back through onItemClick and becomes a clockIn call on
 * the view model. The two function buttons post a FunctionName on the application-scoped
 * FlowBusCore, and the settings button starts an activity by intent action.
 */
package com.b.w.mob.ui.home.pure

import model.DayClockItem
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.lifecycle2.ClickListener
import app.lifecycle2.FunctionName
import app.strings.StringDecoder
import app.util3.gone
import app.util3.roundDouble
import app.util3.roundFloat
import app.view.WindowHelper
import com.b.w.mob.ui.home.databinding.PureStepHomeFragmentBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.step.StepService
import calc.CalorieCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PureStepHomeFragment : BaseFragment<PureStepHomeFragmentBinding>(),
    ClickListener<DayClockItem> {

    private val viewModel by viewModels<PureStepHomeFragmentViewModel>()

    /**
     * Lazy, so requireContext() is only called on first use in initViews, once the fragment is
     * attached. The fragment registers itself as the adapter's item click listener.
     */
    private val adapter by lazy {
        DayClockAdapter(requireContext()).also {
            it.setItemClickListener(this)
        }
    }

    companion object {
        /**
         * Writes the flag under a decoded key that isGone reads back, so both decode calls must
         * produce the same key. The default false keeps the buttons visible.
         */
        fun newInstance(goneFunction: Boolean = false) = PureStepHomeFragment().apply {
            arguments = Bundle().apply {
                putBoolean(StringDecoder.decode("", ""), goneFunction)
            }
        }

        fun openSettingsAction(pureStepHomeFragment: PureStepHomeFragment, it: View) {
            val intent = Intent()
            // The action is the host package name plus a decoded suffix. The intent names no
            // component, so it is resolved only by a matching intent filter.
            intent.action =
                pureStepHomeFragment.requireActivity().packageName + StringDecoder.decode("", "")
            pureStepHomeFragment.startActivity(intent)
        }

        fun postFirstEvent(it: View) {
            val functionName = FunctionName(StringDecoder.decode("", ""))
            // Posts with the FunctionName class name as the key and 0L as the last argument. Only
            // the decoded name inside FunctionName differs from the second button's event.
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
                FunctionName::class.java.name,
                functionName,
                0L
            )
        }

        fun postSecondEvent(it: View) {
            val functionName = FunctionName(StringDecoder.decode("", ""))
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(
                FunctionName::class.java.name,
                functionName,
                0L
            )
        }
    }


    /**
     * page name
     */
    override fun getPageName(): String =
        StringDecoder.decode("", "")

    /**
     * Falls back to false when the fragment was created without arguments, so the buttons then
     * stay visible.
     */
    private val isGone by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * init views of fragment
     */
    override fun initViews() {

        (binding.topBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            (WindowHelper.getStatusBarHeight(requireContext()) + resources.getDimension(R.dimen.top_bar_margin)).toInt(),
            0,
            0
        )

        lifecycleScope.launchWhenCreated {

            // The block restarts each time the fragment reaches STARTED and is cancelled when it
            // falls below, so the bindings only update while the fragment is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentType.collect { currentStep ->
                    binding.stepsText.text = currentStep.toString()
                    binding.progressView.setProgress(currentStep)
                    // The calculator result is scaled by 1/100000 and rounded to two places, for
                    // example 1234567 becomes 12.35.
                    val calories = (CalorieCalculator.calories(currentStep) / 100000.0).roundDouble(2)
                    binding.caloriesText.text = calories.toString()
                    // Each step counts as half a second, so 7200 steps become 7200 / 2 / 3600 =
                    // 1.0 hours.
                    binding.hoursText.text = (currentStep / 2 / 3600f).roundFloat(1).toString()
                    binding.distanceText.text =
                        CalorieCalculator.distance(currentStep).roundDouble(1).toString()
                }
            }
        }

        // hide the two function buttons when the arguments ask for it
        if (isGone) {
            binding.firstButton.gone()
            binding.secondButton.gone()
        }


        lifecycleScope.launchWhenCreated {

            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stepCount.collect { stepCount ->
                    binding.stepCountText.text = stepCount.toString()
                    // This collector and the currentType collector both write to progressView,
                    // through progressValue and setProgress, so the value from whichever flow
                    // emits last is shown.
                    binding.progressView.progressValue = stepCount
                }
            }
        }

        lifecycleScope.launchWhenCreated {

            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rewardPoints.collect { rewardPoints ->
                    binding.rewardText.text = (rewardPoints / 100000.0).roundDouble(1).toString()
                }
            }
        }

        lifecycleScope.launchWhenCreated {

            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.clearEvents.collect {
                    // values are collected but not used here
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // This collector is not wrapped in repeatOnLifecycle, so it keeps updating the list
            // while the fragment is stopped. A null week clears the adapter instead of leaving old
            // items.
            viewModel.weeks.collect {
                if (it == null) {
                    adapter.updateItems(emptyList(), true)
                } else {
                    adapter.updateItems(it, true)
                }
            }
        }

        binding.settingsButton.setOnClickListener { openSettingsAction(this, it) }

        binding.firstButton.setOnClickListener { postFirstEvent(it) }

        binding.secondButton.setOnClickListener { postSecondEvent(it) }



        // The service is started again on every initViews call, using the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            requireContext().startService(
                Intent(
                    requireContext(),
                    StepService::class.java
                )
            )
        }

        val spaceDie =
            resources.getDimension(R.dimen.item_spacing)
                .toInt()
        // The same item_spacing value is passed for both spacing arguments.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                1,
                spaceDie,
                spaceDie,
                false
            )
        )
        binding.recyclerView.adapter = adapter
    }

    override fun onItemClick(item: DayClockItem) {
        // Only the item's type reaches the view model, and the other fields of the tapped item are
        // not used.
        viewModel.clockIn(item.type)
    }

    /**
     * inflate bind
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PureStepHomeFragmentBinding {
        return PureStepHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so this window mode is applied again after returning from
        // another screen such as the settings activity.
        WindowHelper.setFullscreen(requireActivity(), false)
    }
}
