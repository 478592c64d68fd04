/*
 * Shows the wallet: the coin balance and its money value from WalletManager.exchangeRate, withdraw
 * items from WalletViewModel sorted by coin, and buttons for explanation, records, watching an ad
 * and closing. Tapping an item asks the view model to check eligibility, passing this dialog as
 * callback, and the result arrives as a WithdrawErrorCode in onWalletItemError. SUCCESS may first
 * show the preloaded slot 1030 ad and then ends in onWithdrawSuccess. The watch-ad button loads
 * slot 2000 and routes events to GuideAdCallback. If the guide flag is set, the button is
 * highlighted first and its pulse starts when the guide is dismissed.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback
import adload.AdManager
import ad.core.AdPresenter
import com.binioter.guideview.GuideBuilder
import app.util3.Toaster
import app.util3.roundFloat
import api.response.AdCounter
import model.CoinInfoParser
import api.response.WalletItem
import api.response.WalletItemCallback
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawErrorCode
import sound.SoundPlayer
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.databinding.DialogWalletBinding
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletDialog : BaseDialog<DialogWalletBinding>(), View.OnClickListener, WalletListener,
    WalletItemCallback {

    /**
     * viewModels scopes the view model to this fragment, so coin info and login days survive
     * configuration changes.
     */
    private val viewModel by viewModels<WalletViewModel>()
    /**
     * Being lazy, requireContext runs only on first use in initViews, when the fragment is
     * attached.
     */
    private val adapter by lazy<WalletListAdapter> { WalletListAdapter(requireContext(), this) }

    /**
     * Set from arguments in initViews; it decides whether the guide or the pulse animation starts
     * first.
     */
    private var showGuide = false

    override fun onWalletItem(walletItem: WalletItem?) {
        if (walletItem == null) return
        viewModel.checkWithdrawEligibility(walletItem, this)
    }

    override fun onWalletItemError(withdrawErrorCode: WithdrawErrorCode, walletItem: WalletItem) {
        when (withdrawErrorCode) {
            // (no message for a lost connection)
            WithdrawErrorCode.NO_NTERNET -> {}
            WithdrawErrorCode.START_WITHDRAW -> {
                showHintText(StringDecoder.decode("", ""))
            }

            WithdrawErrorCode.SUCCESS -> {
                // Only an ad already ready for slot 1030 is loaded and shown. Otherwise the
                // withdrawal completes at once without one.
                if (AdManager.getInstance().isAdReadyForSize(1030, 0, 0)) {
                    AdManager.getInstance().loadAd(
                        1030,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                // AdCallback finishes the withdrawal after this ad reports its
                                // price.
                                notifyActivityHide()
                                adFlyweight.show(
                                    requireActivity(),
                                    binding.flAdContainer,
                                    AdCallback(this@WalletDialog, walletItem)
                                )
                            }

                            // A failed load still completes the withdrawal, so the item is marked
                            // even without an ad.
                            override fun onAdFailed() {
                                onWithdrawSuccess(walletItem.additional?.flag)
                            }
                        })

                } else {
                    onWithdrawSuccess(walletItem.additional?.flag)
                }
            }

            WithdrawErrorCode.FAILED -> {
                notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            WithdrawErrorCode.COIN_DISCONTENT -> {
                notifyActivityHide()
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                notifyActivityHide()
                Toaster.showToast(
                    StringDecoder.decode("", "") +
                            ((walletItem.additional?.needViewCount ?: 0) - AdCounter.instance.count) +
                            StringDecoder.decode("", ""),
                )
            }

            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                notifyActivityHide()
                Toaster.showToast(
                    StringDecoder.decode("", "") +
                            ((walletItem.additional?.needLoginDays ?: 0) - viewModel.loginDays.value) +
                            StringDecoder.decode("", ""),
                )
            }
        }
    }

    override fun getTrackingName() = StringDecoder.decode("", "")

    override fun initViews() {
        // A missing arguments bundle or a missing key both leave showGuide false.
        arguments?.getBoolean(StringDecoder.decode("", ""), false)
            ?.let {
                showGuide = it
            }

        val coinInfoStr =
            arguments?.getString(StringDecoder.decode("", ""))
        // The coin info string may be absent, and only a non-null parse result reaches the view
        // model.
        val coinInfo = CoinInfoParser.parse(coinInfoStr)
        if (coinInfo != null) {
            viewModel.setCoinInfo(coinInfo)
        }

        // Preloading slot 1030 here gives the SUCCESS branch of onWalletItemError a chance to find
        // an ad ready.
        AdManager.getInstance().preloadAd(1030)

        // While the guide is shown, the pulse animation is started only from its onDismiss.
        if (showGuide) {
            showGuideView()
        } else {
            startScaleAnimator()
        }

        binding.btnExplain.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        binding.btnWatchAd.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)

        binding.rvWallet.adapter = adapter
        binding.rvWallet.addItemDecoration(
            SpacingItemDecoration(
                spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt(),
            )
        )
        // launchWhenCreated suspends collection while the lifecycle is below CREATED; collection
        // ends when lifecycleScope is cancelled.
        lifecycleScope.launchWhenCreated {
            WalletManager.exchangeRate.collect {
                binding.tvCoin.text = it.toString()
                // The coin count is divided by 10000 and rounded to two places, so 12345 coins
                // shows 1.23 in the money format.
                binding.tvMoney.text =
                    getString(R.string.wallet_money_format, (it / 10000f).roundFloat(2).toString())
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.walletItems.collect {
                if (it != null) {
                    // Each non-null emission is re-sorted by coin ascending before reaching the
                    // adapter, and a null emission leaves the list as it is.
                    adapter.updateItems(it.sortedBy { item -> item.coin }, true)
                }
            }
        }
    }

    private fun showGuideView() {
        // Dims the screen at alpha 150, outlines the watch-ad button with corner 20 and padding
        // 10, and places the GuideViewProvider bubble beside it.
        GuideBuilder()
            .setTargetView(binding.btnWatchAd)
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    startScaleAnimator()
                }

            })
            .addComponent(GuideViewProvider())
            .createGuide()
            .show(requireActivity())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWalletBinding {
        return DialogWalletBinding.inflate(inflater, container, false)
    }

    private fun startScaleAnimator() {
        // Scales 1 to 0.8 and back twice over 1500 ms with linear timing, so each of the four
        // segments takes 375 ms.
        val animator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f)
        animator.duration = 1500
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            binding.btnWatchAd.scaleX = (animator.animatedValue as Float)
            binding.btnWatchAd.scaleY = (animator.animatedValue as Float)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restarts after a 500 ms pause, so the pulse loops with a gap. The delay runs in
                // lifecycleScope, so it stops when the fragment is destroyed.
                lifecycleScope.launch {
                    delay(500)
                    animator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })

        animator.start()
    }

    /**
     * The shared end of a withdrawal, reached from SUCCESS without an ready ad, from a failed 1030
     * load or from AdCallback. The adapter marks the item by its flag, and a null flag is passed
     * through as is.
     */
    fun onWithdrawSuccess(flag: String?) {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
        SoundPlayer.play(R.raw.withdraw_success)
        adapter.markFlagAndGetNext(flag)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnClose) {
            // dismissAllowingStateLoss lets the close button work even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss()
        } else if (v == binding.btnExplain) {
            WalletExplainDialog().show(
                childFragmentManager,
                StringDecoder.decode("", "")
            )
        } else if (v == binding.btnRecord) {
            startActivity(Intent(requireContext(), WithdrawRecordActivity::class.java))
        } else if (v == binding.btnWatchAd) {
            // The hint appears before loading, and both load outcomes call notifyActivityHide.
            showHintText(StringDecoder.decode("", ""))
            // The load runs in lifecycleScope, and a loaded ad reports to GuideAdCallback, which
            // starts the reward task report.
            AdManager.getInstance().loadAd(
                2000,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        notifyActivityHide()
                        adFlyweight.show(
                            requireActivity(),
                            binding.flAdContainer,
                            GuideAdCallback(this@WalletDialog)
                        )
                    }

                    override fun onAdFailed() {
                        notifyActivityHide()
                        Toaster.showToast(StringDecoder.decode("", ""))
                    }

                },
                scope = lifecycleScope
            )
        }
    }
}
