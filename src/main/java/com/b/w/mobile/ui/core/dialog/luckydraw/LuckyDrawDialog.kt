/*
 * Runs a lucky-draw prize dialog. The companion entry point fetches the payment policy in the
 * background. On success, it opens the dialog with two JSON arguments: the qualifying wallet
 * config and an optional preset withdraw item. initViews parses those arguments, feeds the prize
 * grid and highlight index from LuckyDrawViewModel, sums a bonus from stored withdraw items and
 * starts the entrance and button animations. A draw click decides the outcome against the gold
 * balance, hands a derived value and the dialog itself to the view model's spin, and posts a task
 * event; onComplete then opens the failed or a success dialog and dismisses this one.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawBinding
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.context.AppLogger
import api.response.PolicyCallback
import api.response.WalletItem
import api.response.WalletManager
import api.response.WithdrawItem
import api.response.fromJson
import api.response.itemToJson
import api.response.parseItem
import api.response.toDatabase
import api.response.toJson
import app.task.reward.TaskInfo
import app.status.CompletionListener
import app.strings.StringDecoder
import app.util3.Toaster

class LuckyDrawDialog : BaseDialog<DialogLuckyDrawBinding>(),
    CompletionListener {

    private val viewModel by viewModels<LuckyDrawViewModel>()
    private val adapter by lazy { LuckyDrawAdapter(requireContext()) }
    override fun getDimAmount(): Float =
        0f
    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    /**
     * Preset withdraw item read from the arguments; when it is set, a win shows it directly
     * instead of inserting drawConfig and looking the stored item up by flag.
     */
    private var walletItem: WithdrawItem? = null
    /**
     * Config read from the arguments; it is null whenever ShowDialogCallback found the policy
     * check unmet, and a null config sends onComplete straight to the failed dialog.
     */
    private var drawConfig: WalletItem? = null
    override fun getWidth(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int =
        ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Written by onDrawClick and read by onComplete after the spin, so it must be set before spin
     * is called.
     */
    var hasWon = false
    /**
     * Bonus added to the config's coin cost when judging a win; it is built up from stored
     * withdraw items in initViews.
     */
    private var drawCount = 0

    companion object {
        /**
         * Shared across all instances: it blocks a second launch until the policy callback reports
         * success or failure, and both callback paths clear it.
         */
        private var isLaunching = false
        /** The wallet hosts' name for [show]. */
        fun showDialog(fragmentManager: FragmentManager, fakeNoviceWalletItemData: WithdrawItem? = null) =
            show(fragmentManager, fakeNoviceWalletItemData)
        /**
         * Returns at once if a launch is pending; otherwise it fetches the policy off the caller's
         * thread and leaves creation of the dialog to ShowDialogCallback.
         */
        fun show(
            fragmentManager: FragmentManager,
            fakeNoviceWalletItemData: WithdrawItem? = null
        ) {
            AppLogger.instance.log(StringDecoder.decode("", "",) + isLaunching)
            if (isLaunching) {
                return
            }
            isLaunching = true
            GlobalScope.launch {
                AppLogger.instance.log(StringDecoder.decode("", "",) + isLaunching)
                AppLogger.instance.log(StringDecoder.decode("", "",) + isLaunching)
                WalletManager.fetchPaymentPolicy(
                    ShowDialogCallback(
                        fragmentManager,
                        fakeNoviceWalletItemData
                    )
                )
            }
        }

        private class ShowDialogCallback(
            private val fragmentManager: FragmentManager,
            private val fakeNoviceWalletItemData: WithdrawItem?,
        ) : PolicyCallback {

            override fun onSuccess() {
                val primaryConfig: WalletItem? = WalletManager.primaryConfig
                // A missing config or missing additional data counts as not withdrawable.
                val canWithdraw = primaryConfig?.additional?.canWithDraw == true
                val walletConfig = if (canWithdraw &&
                    primaryConfig?.coinCount != null
                    && primaryConfig.coinCount > 0
                ) {
                    // The config is kept only when the current gold balance covers its coin cost,
                    // e.g. a balance of 800 against a coin of 1000 yields null.
                    if (WalletManager.goldBalance.value >= primaryConfig.coin) WalletManager.primaryConfig else null

                } else null
                LuckyDrawDialog().also {
                    it.arguments = Bundle().apply {
                        // A null config or item is stored as the text "null", since toString on a
                        // null receiver returns that string.
                        putString(
                            LuckyDrawDialog::class.java.name + ".drawConfig",
                            walletConfig?.itemToJson().toString()
                        )
                        putString(
                            LuckyDrawDialog::class.java.name + ".walletItem",
                            fakeNoviceWalletItemData?.toJson().toString()
                        )
                    }
                }.show(fragmentManager, StringDecoder.decode("", "",))
                // Cleared only after show is called, so a tap during the policy fetch cannot open
                // a second dialog.
                isLaunching = false
            }

            override fun onFailed() {
                Toaster.showToast(StringDecoder.decode("", ""))
                isLaunching = false
                AppLogger.instance.log(StringDecoder.decode("", "",) + isLaunching)
            }
        }
    }

    private val scaleAnimator: ValueAnimator by lazy {
        // Pulses the draw button between full and 90% size, reversing forever until onDrawClick
        // cancels it.
        ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.drawButton.scaleX = value
                binding.drawButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

    }

    override fun initViews() {
        // Both keys must match the ones written in ShowDialogCallback.onSuccess.
        walletItem = fromJson(arguments?.getString(LuckyDrawDialog::class.java.name + ".walletItem"))
        drawConfig = arguments?.getString(LuckyDrawDialog::class.java.name + ".drawConfig").parseItem()

        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.lucky_draw_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))

        // Collection runs while the lifecycle is at least created; prize lists and the highlighted
        // index go straight to the adapter.
        lifecycleScope.launchWhenCreated {
            viewModel.prizes.collect {
                adapter.submitItems(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.highlightedIndex.collect {
                adapter.setSelectedIndex(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.walletItemDao.allItems.collect {
                it.forEach {
                    // Only visible items worth exactly 30 count; each adds 3000, so two such items
                    // give 6000. Every emission from the DAO adds to the running total again.
                    if (!it.hidden && it.cashAmount == 30) {
                        drawCount += it.cashAmount * 100
                    }
                }

            }
        }

        binding.drawButton.setOnClickListener(::onDrawClick)
        binding.closeButton.setOnClickListener(::onCloseClick)

        // Alternate the normal and flash icons every 250 ms
        lifecycleScope.launchWhenCreated {
            delay(250)
            // Runs until the lifecycle scope is cancelled when the dialog is destroyed.
            while (true) {
                if (binding.normalIcon.visibility == View.VISIBLE) {
                    binding.normalIcon.visibility = View.INVISIBLE
                    binding.flashIcon.visibility = View.VISIBLE
                } else {
                    binding.normalIcon.visibility = View.VISIBLE
                    binding.flashIcon.visibility = View.INVISIBLE
                }
                delay(250)
            }
        }
        // Grows and fades the panel in from 30% with an overshoot over 300 ms; the pulse on the
        // draw button starts only once this ends.
        ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener(::onEnterAnimationUpdate)
            interpolator = OvershootInterpolator()
            duration = 300L
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        scaleAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })

            start()
        }
    }

    private fun onDrawClick(view: View) {
        // Disabling the clicked view keeps later taps from starting another spin while this dialog
        // is open.
        view.isEnabled = false
        scaleAnimator.cancel()
        binding.drawButton.scaleX = 1.0f
        binding.drawButton.scaleY = 1.0f
        // The cost to beat is the config coin plus the stored bonus. With no config, the coin part
        // is 0.
        var gold = (drawConfig?.coin ?: 0) + drawCount

        // A win needs a balance strictly above the cost: a coin of 1000 plus a bonus of 3000
        // against a balance of 5000 gives 4000 < 5000, a win.
        hasWon = gold < WalletManager.goldBalance.value
        AppLogger.instance.log(StringDecoder.decode("",
            "",) + drawCount + StringDecoder.decode("",
            "",) + WalletManager.goldBalance.value + StringDecoder.decode("",
            "",) + hasWon)
        when {
            // A win keeps only the config coin as the spin input; any other case spins with 0.
            drawConfig?.additional?.canWithDraw == true
                    && hasWon && drawConfig != null -> {
                gold = drawConfig!!.coin
            }
            else -> {
                gold = 0
            }

        }
        // Dividing by 100 gives the input: a coin of 1000 gives 10, and a loss gives 0.
        val degreeProb = (gold * 100 / 10000.0f).toInt()
        AppLogger.instance.log(StringDecoder.decode("",
            "",) + drawConfig + StringDecoder.decode("",
            "",) + degreeProb)
        // Passing this registers the dialog as the CompletionListener whose onComplete handles the
        // result.
        viewModel.spin(degreeProb, this)

        // Counts one use against the wallet and posts a TaskInfo event, keyed by its class name,
        // on the application-wide FlowBusCore.
        WalletManager.decrementAdCount()
        val event = TaskInfo("", 0)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(TaskInfo::class.java.name, event, 0L)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Drives scale and alpha together from the entrance animator's current value.
     */
    private fun onEnterAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.panel.scaleX = value
        binding.panel.scaleY = value
        binding.panel.alpha = value
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            : DialogLuckyDrawBinding {
        return DialogLuckyDrawBinding.inflate(inflater, container, false)
    }

    override fun onComplete() {

        // A missing config also counts as a loss, so the failed dialog shows even if hasWon is
        // true.
        if (drawConfig == null || !hasWon) {
            lifecycleScope.launchWhenResumed {
                delay(500L)
                LuckyDrawFailedDialog().show(
                    requireActivity().supportFragmentManager,
                    StringDecoder.decode("",
                        "",)
                )
                dismissAllowingStateLoss()
            }
        } else {
            if (walletItem == null) {
                // Database insert and lookup run on the IO dispatcher; the insert comes first so
                // findByFlag can return the new row.
                lifecycleScope.launch(Dispatchers.IO) {
                    drawConfig?.also {
                        WithdrawItemDB.walletItemDao.insert(it.toDatabase())
                    }


                    delay(500)
                    val walletAddItem = drawConfig?.additional
                    val flag = walletAddItem?.flag

                    // Without a flag there is nothing to look up, and the dialog is dismissed
                    // without showing a success dialog.
                    val withdrawItems = if (flag != null) {
                        WithdrawItemDB.walletItemDao.findByFlag(flag)
                    } else null

                    // A new coroutine on lifecycleScope uses its main dispatcher, so fragment
                    // transactions happen on the UI thread and wait until the dialog is resumed.
                    lifecycleScope.launchWhenResumed {

                        withdrawItems?.also {
                            if (it.isNotEmpty()) {
                                // The reward scene picks between the two success dialogs, and only
                                // the first matching item is shown; an empty result still
                                // dismisses this dialog.
                                if (readRewardScene() == StringDecoder.decode("", "",)) {
                                    NewLuckyDrawSuccessDialog.newInstance(it[0])
                                        .show(
                                            requireActivity().supportFragmentManager,
                                            StringDecoder.decode("", "",)
                                        )
                                } else {
                                    LuckyDrawSuccessDialog.newInstance(it[0])
                                        .show(
                                            requireActivity().supportFragmentManager,
                                            StringDecoder.decode("",
                                                "",)
                                        )
                                }

                            }
                        }
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                // With a preset item no database work is needed; after the same 500 ms pause the
                // item is shown as the reward.
                lifecycleScope.launchWhenResumed {
                    delay(500)
                    if (readRewardScene() == StringDecoder.decode("", "",)) {
                        NewLuckyDrawSuccessDialog.newInstance(walletItem!!)
                            .show(
                                requireActivity().supportFragmentManager,
                                StringDecoder.decode("", "",)
                            )
                    } else {
                        LuckyDrawSuccessDialog.newInstance(walletItem!!)
                            .show(
                                requireActivity().supportFragmentManager,
                                StringDecoder.decode("", "",)
                            )
                    }

                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
