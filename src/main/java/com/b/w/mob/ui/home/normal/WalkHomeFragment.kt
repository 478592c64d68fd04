package com.b.w.mob.ui.home.normal

import adload.AdManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.storage.Storage
import app.strings.StringDecoder
import com.b.w.mob.ui.home.BaseHomeFragment
import com.b.w.mob.ui.home.databinding.FragmentWalkHomeBinding
import com.b.w.mobile.ui.step.StepService

/**
 * The walking home tab (TabRegistry's home): today's steps toward the next threshold, the daily
 * reward entry (a reward ad claims it until the next day), task gold, and the first-run guide to the wallet.
 */
class WalkHomeFragment : BaseHomeFragment<FragmentWalkHomeBinding>() {

    private val viewModel by viewModels<WalkHomeFragmentViewModel>()

    private val titleViewModel by viewModels<StepHomeTitleViewModel>()

    private val firstLaunchKey = WalkHomeFragment::class.java.name + ".firstLaunch"

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWalkHomeBinding =
        FragmentWalkHomeBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()

        val context = requireContext()
        context.startService(Intent(context, StepService::class.java))

        binding.rewardEntry.setOnClickListener {
            AdManager.instance.loadAd(2000, callback = RewardAdFetchCallback(this), scope = lifecycleScope)
        }

        lifecycleScope.launchWhenStarted {
            titleViewModel.steps.collect { binding.stepsText.text = it.toString() }
        }
        lifecycleScope.launchWhenStarted {
            titleViewModel.convertedSteps.collect { binding.remainingStepsText.text = it.toString() }
        }
        lifecycleScope.launchWhenStarted {
            titleViewModel.progressPercent.collect { binding.stepProgress.progress = it }
        }
        lifecycleScope.launchWhenStarted {
            titleViewModel.canClaim.collect { binding.claimButton.isEnabled = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.taskGold.collect(CountCollector(this@WalkHomeFragment))
        }
        // the daily reward entry shows whether today's reward is claimed
        lifecycleScope.launchWhenResumed {
            viewModel.taskGold.collect(DailyResetCollector(this@WalkHomeFragment))
        }

        val firstLaunch = !Storage.getInstance().getBoolean(firstLaunchKey, false)
        if (firstLaunch) {
            Storage.getInstance().putBoolean(firstLaunchKey, true)
        }
        lifecycleScope.launchWhenResumed {
            showFirstDialog(firstLaunch, this@WalkHomeFragment)
        }
    }

    override fun onHomeReady() {
        lifecycleScope.launchWhenResumed { delayedLuckyDrawTask() }
    }

    /**
     * The first-run guide: it points at the wallet and opens it when dismissed. The guide overlay
     * library is not part of this build, so the guide is shown and dismissed at once.
     */
    fun triggerGuide() {
        val listener = WalletDismissListener(this)
        listener.onShown()
        listener.onDismiss()
    }
}
