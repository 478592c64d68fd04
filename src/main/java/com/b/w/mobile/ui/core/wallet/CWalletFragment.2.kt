/*
 * Full-screen wallet dialog that shows the balance converted by the currency exchange rate, and a
 * three-column grid of withdraw options fed by a database flow. A tap on the header goes to
 * onWithdrawClick, which picks the next step from the selected item, the balance and the sign-in
 * state: withdraw, a rewarded ad, a lucky draw or the withdraw record dialog. Ad coin callbacks
 * all lead to showCoinAnimation, which shows the guide overlay once. Dismissing that overlay opens
 * the withdraw record dialog. The shared state is the adapter's selected position, the
 * WalletRepository flows and the guide-shown flag.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.wallet.ads.show
import com.b.w.mobile.ui.core.wallet.AdLoadCallback
import adload.AdManager
import ad.core.AdPresenter
import com.b.w.mobile.ui.core.wallet.ClickTracker as Analytics
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import animation.createAnimator
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.wallet.WalletVariant as UiCore
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletCBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideWallet2Binding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as CurrencyConfigManager
import com.b.w.mobile.ui.core.wallet.DialogHelper as DialogQueue
import com.b.w.mobile.ui.core.wallet.WalletCloseHandler as DialogCloseCallback
import events.LuckyWheelEvent
import com.binioter.guideview.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util3.Toaster
import reward.RewardDialogHelper
import app.task.reward.TaskInfo as RewardEvent
import sound.SoundPlayer
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.wallet.ViewStates
import walletdata.WalletEvent
import walletdata.WalletItemData
import walletdata.WalletRepository
import walletdata.WithdrawItemData
import walletdata.WithdrawItemListener
import walletdata.WithdrawRecordCallback
import walletdata.serialize
import com.b.w.mobile.ui.core.wallet.WalletAuthEvents as WechatAuthListener
import com.b.w.mobile.ui.core.wallet.WalletAuth as WechatAuthManager

/**
 * Implements the withdraw item listener so the grid adapter can report selection changes back
 * here, and the auth listener so authorization results can close the loading state.
 */
class CWalletFragment : BaseDialog<FragmentWalletCBinding>(), WithdrawItemListener,
    WechatAuthListener {

    /**
     * Lazy because requireActivity() only works once the fragment is attached; the fragment passes
     * itself in as the item listener.
     */
    internal val adapter by lazy { WalletCListAdapter(requireActivity(), this) }

    private var appWidgetManager: AppWidgetManager? = null

    override fun getDimAmount(): Float {
        return 0.85f
    }

    /**
     * Width and height both return -1, the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getHeight(): Int {
        return -1
    }

    override fun getWidth(): Int {
        return -1
    }

    /**
     * Used as the prefix of every analytics event name built in showGuideOverlay.
     */
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onAuthFailure() {
        notifyActivityHide()
    }

    /**
     * Success and failure both call notifyActivityHide; only success adds a toast.
     */
    override fun onAuthSuccess() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAuthCancel() {

    }

    /**
     * The button is active only when the balance covers cashAmount and cash is set. With a balance
     * of 500, cashAmount 300 activates it and cashAmount 600 does not. The full redraw then moves
     * the selection highlight in the grid.
     */
    override fun onWithdrawItemSelected(withdrawItemData: WithdrawItemData) {
        if (WalletRepository.balance.value >= withdrawItemData.cashAmount && withdrawItemData.cash != null) {
            ViewStates.activate(binding.btnWithdraw)
        } else {
            ViewStates.deactivate(binding.btnWithdraw)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onWithdrawItemsChanged() {

    }

    /**
     * Three columns; showGuideOverlay also reads item views through this manager, so it must stay
     * attached to rvWithdraw.
     */
    private val layoutManager by lazy { GridLayoutManager(requireActivity(), 3) }

    override fun initViews() {

        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        // Warms the 2000 slot that the loadAd(2000) calls in bindWechatAndWithdraw and
        // onWithdrawClick request later.
        AdManager.getInstance().preloadAd(2000)

        binding.btnBack.setOnClickListener {
            // The back button opens a web page instead of closing; closing uses
            // dismissAllowingStateLoss so it does not throw after the state has been saved.
            WebActivity.launch(requireActivity(), StringDecoder.decode("", ""))
        }
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }

        arrayOf<View>(binding.ivHeader).createAnimator().start()

        // Reward events are handled from CREATED onward. On the matching channel, the reward
        // dialog's callback refreshes the wallet through getRefreshWallet; on other channels no
        // callback is passed, so no refresh follows.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            RewardEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: RewardEvent ->
            if (UiCore.getChannel() == StringDecoder.decode("", "")) {
                RewardDialogHelper.show(
                    requireActivity() as BaseActivity, event
                ) {
                    getRefreshWallet()
                }
            } else {
                RewardDialogHelper.show(
                    requireActivity() as BaseActivity,
                    event,
                    null
                )
            }

        }

        // Divides the raw balance by the exchange rate as floats, so a balance of 1000 at rate 100
        // shows "10.0". This is float division, so a zero rate gives Infinity or NaN text instead
        // of an exception.
        lifecycleScope.launchWhenCreated {
            WalletRepository.balance.collect {
                binding.tvCoinNum.text =
                    (it.toFloat() / CurrencyConfigManager.getCurrencyConfig().getExchangeRate()).toString()
            }
        }

        // Fills the text at once from the current value, before the launched collector gets to
        // run.
        binding.tvCoinNum.text =
            (WalletRepository.balance.value.toFloat() / CurrencyConfigManager.getCurrencyConfig().getExchangeRate()).toString()

        lifecycleScope.launchWhenCreated {
            // Every database emission replaces the adapter's whole list.
            WithdrawItemDB.withdrawItemDao().observeItems().collect {
                adapter.refreshList(it)
            }
        }

        binding.rvWithdraw.adapter = adapter
        binding.rvWithdraw.layoutManager = layoutManager

        // The same dimension is used for both spacing arguments of the three-column decoration.
        val spaceDimension = resources.getDimension(R.dimen.AAaaa530aa1).toInt()
        binding.rvWithdraw.addItemDecoration(
            SpacingItemDecoration(
                3, spaceDimension, spaceDimension, false
            )
        )

        binding.ivHeader.setOnClickListener { onWithdrawClick() }

        // Before the guide has been shown, the ad follows one second after opening
        lifecycleScope.launch {
            if (!WalletRepository.hasShownGuide()) {
                delay(1000)
                showWithdrawAdDialog(true)
            }
        }

        // Lucky wheel events are handled from STARTED onward. findViewHolderForAdapterPosition
        // returns null for a cell that is not laid out; the nullable cast then skips the border
        // animation.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            LuckyWheelEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: LuckyWheelEvent ->
            lifecycleScope.launch {
                (binding.rvWithdraw.findViewHolderForAdapterPosition(event.wheelIndex) as WalletItemListAdapter.ViewHolder?)?.rollBorder(
                    adapter.selectedPosition
                )
            }
        }
    }

    /**
     * Kept in a field because the OK button listener, built before createGuide returns, has to
     * dismiss the guide through it.
     */
    private var guideView: Guide? = null
    /**
     * Highlights grid positions 0 to 3: the first row and the first cell of the second row.
     * findViewByPosition gives null for any of these that is not laid out yet. The guide-shown
     * flag is set right after showing, so later showCoinAnimation calls skip the overlay.
     */
    private fun showGuideOverlay() {
        Analytics.trackEvent(
            getTrackingName() + StringDecoder.decode("", "")
        )
        SoundPlayer.play(R.raw.Ah1Ahh26hh)
        guideView = GuideBuilder()
            .setTargetView(
                layoutManager.findViewByPosition(0),
                layoutManager.findViewByPosition(1),
                layoutManager.findViewByPosition(2),
                layoutManager.findViewByPosition(3)
            )
            .setAlpha(216)
            .setHighTargetCorner(20)
            .setOutsideTouchable(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onDismiss() {
                    Analytics.trackEvent(
                        getTrackingName() + StringDecoder.decode("", "")
                    )
                    // Chains the flow: closing the guide always goes on to the withdraw record
                    // dialog.
                    showWithdrawRecordDialog()
                }

                override fun onShown() {
                }
            })
            .A1512jjjjjA { }
            .addComponent(object : Component {

                override fun getAnchor(): Int = 4

                override fun getFitPosition(): Int = 32

                override fun getXOffset(): Int = 0

                override fun getYOffset(): Int = 30

                override fun getView(inflater: LayoutInflater): View {
                    // This local binding shadows the fragment's binding. Dismissing through
                    // guideView runs onDismiss above, so the OK button also opens the record
                    // dialog.
                    val binding = LayoutGuideWallet2Binding.inflate(inflater)
                    binding.btnGuideOk.setOnClickListener {
                        Analytics.trackEvent(
                            getTrackingName() + StringDecoder.decode("", "")
                        )
                        guideView?.dismiss()
                    }
                    return binding.guideLayout
                }

            })
            .createGuide()
        guideView?.show(requireActivity(), binding.flAdContainer)
        WalletRepository.setGuideShown()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWalletCBinding =
        FragmentWalletCBinding.inflate(inflater, container, false)

    /**
     * An authorized user sees a hint and the wait dialog. Closing that dialog loads and shows ad
     * 2000 with the coin callback, and another 2000 ad is preloaded for the next request. An
     * unauthorized user gets the empower dialog, which dismisses itself on empower.
     */
    private fun bindWechatAndWithdraw() {
        Analytics.trackClick(
            StringDecoder.decode("", "")
        )
        if (WechatAuthManager.isAuthorized()) {
            showHintText(
                StringDecoder.decode("", "")
            )
            val callback = object : DialogCloseCallback {
                // The activity argument is not used; the ad is shown on this fragment's own
                // activity and container.
                override fun onClose(activity: FragmentActivity) {
                    Analytics.trackClose(
                        StringDecoder.decode("", "")
                    )
                    AdManager.getInstance().loadAd(
                        2000,
                        nextAd = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                adFlyweight.show(
                                    requireActivity(), binding.flAdContainer,
                                    preEcpmCall = { coinNum: Int -> showCoinAnimation(coinNum) })
                            }

                            override fun onAdFailed() {
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            }
            WithdrawWaitDialog().apply {
                dismissCallback = callback
            }.show(
                requireActivity().supportFragmentManager, StringDecoder.decode("", "")
            )
            AdManager.getInstance().preloadAd(2000)
        } else {
            val dialog = WechatEmpowerDialog()
            dialog.setOnEmpowerListener { dialog.dismissAllowingStateLoss() }
            dialog.show(
                requireActivity().supportFragmentManager, StringDecoder.decode("", "")
            )
        }

    }

    private fun showCoinAnimation(coinNum: Int) {
        // Waits until the fragment is resumed, then shows the guide only if the repository says it
        // has not been shown yet.
        lifecycleScope.launchWhenResumed {
            if (!WalletRepository.hasShownGuide()) {
                showGuideOverlay()
            }
        }
    }

    /**
     * Posts a WalletEvent on the application-scope bus with no delay, then requests a 1020 ad with
     * show false, so its coin callback never opens the guide.
     */
    override fun onDestroy() {
        super.onDestroy()
        val event = WalletEvent("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletEvent::class.java.name, event, 0L)
        showWithdrawAdDialog(false)
    }

    private fun showWithdrawRecordDialog() {
        // With no sign-in data, the safe call yields null and toString() turns it into the text
        // "null", so the argument is never absent.
        val withdrawRecordDialog = UiCore.createWithdrawRecordDialog().apply {
            arguments = Bundle().apply {
                putString(
                    StringDecoder.decode("", ""),
                    WalletRepository.getSignInData()?.serialize().toString()
                )
            }
        }
        withdrawRecordDialog.setWithdrawCallback(object : WithdrawRecordCallback {
            override fun onWithdraw(walletItemData: WalletItemData?) {
                val signInData = WalletRepository.getSignInData()
                // Withdraw needs all four checks: sign-in data exists, coinAmount is at least its
                // coin, extra is above 0, and canWithDraw is true. For example, coins 120 against
                // a required 100 with extra 1 withdraws; with extra 0 it falls through to the
                // lucky draw, shown in the record dialog's child fragment manager.
                if (signInData != null && WalletRepository.coinAmount.value >= signInData.coin
                    && (WalletRepository.getSignInData()?.extra ?: 0) > 0
                    && WalletRepository.getSignInData()?.additional?.canWithDraw == true
                ) {
                    bindWechatAndWithdraw()
                    return
                }
                LuckyDrawDialog.show(
                    withdrawRecordDialog.childFragmentManager, adapter.getItems()[adapter.selectedPosition]
                )
            }
        })
        withdrawRecordDialog.setOnDismissCallback(object : DialogCloseCallback {
            override fun onClose(activity: FragmentActivity) {
                // The ad follows only below five sign-in days: 4 days loads a 1020 ad without the
                // guide, and 5 loads nothing.
                if (WalletRepository.getSignInDays() < 5) {
                    showWithdrawAdDialog(false)
                }
            }
        })
        val supportFragmentManager = requireActivity().supportFragmentManager
        // Handed to DialogQueue instead of shown directly, using the activity's fragment manager.
        DialogQueue.enqueue(
            "", "", supportFragmentManager,
            "", "", withdrawRecordDialog,
            supportFragmentManager
        )
    }

    private fun onWithdrawClick() {
        // Guards the index: with 6 items and selectedPosition 6, the click does nothing.
        if (adapter.selectedPosition < adapter.getItems().size) {
            if (!adapter.getItems()[adapter.selectedPosition].requiresSignIn
                && !adapter.getItems()[adapter.selectedPosition].requiresLuckyDraw
            ) {
                // Uses the same balance and cash test as onWithdrawItemSelected, so an active
                // button leads straight to withdrawal.
                if (WalletRepository.balance.value >= adapter.getItems()[adapter.selectedPosition].cashAmount
                    && adapter.getItems()[adapter.selectedPosition].cash != null
                ) {
                    bindWechatAndWithdraw()
                } else {
                    // Loading is shown before the ad request; both the loaded and the failed
                    // outcome call notifyActivityHide, the loaded one before showing the ad.
                    showLoading()
                    AdManager.getInstance().loadAd(
                        2000,
                        nextAd = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                notifyActivityHide()
                                adFlyweight.show(
                                    requireActivity(), binding.flAdContainer,
                                    preEcpmCall = { coinNum: Int -> showCoinAnimation(coinNum) })
                            }

                            override fun onAdFailed() {
                                notifyActivityHide()
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            } else {
                // Items that need a sign-in or a lucky draw use the same four-part withdraw test
                // as the record dialog once there are at least five sign-in days. Otherwise the
                // lucky draw goes through the activity's fragment manager. Below five days the
                // record dialog opens instead.
                if (WalletRepository.getSignInDays() >= 5) {
                    val signInData = WalletRepository.getSignInData()
                    if (signInData != null && WalletRepository.coinAmount.value >= signInData.coin
                        && (WalletRepository.getSignInData()?.extra ?: 0) > 0
                        && WalletRepository.getSignInData()?.additional?.canWithDraw == true
                    ) {
                        bindWechatAndWithdraw()
                        return
                    }
                    LuckyDrawDialog.show(
                        requireActivity().supportFragmentManager, adapter.getItems()[adapter.selectedPosition]
                    )
                } else {
                    showWithdrawRecordDialog()
                }
            }
        }
    }

    /**
     * The show flag only decides whether the ad's coin callback may open the guide. A load failure
     * is ignored.
     */
    private fun showWithdrawAdDialog(
        show: Boolean
    ) {
        AdManager.getInstance().loadAd(1020,
            nextAd = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // Preloads the next 1020 ad before showing this one, so a later request can be
                    // served from the cache.
                    AdManager.getInstance().preloadAd(1020)
                    adFlyweight.show(
                        requireActivity(), binding.flAdContainer,
                        preEcpmCall = { coinNum: Int ->
                            if (show) showCoinAnimation(coinNum)
                        })
                }

                override fun onAdFailed() {
                }
            }, scope = lifecycleScope
        )
    }


    // Members the fragment's split-out collectors call.
    /** A task paid coins: the coin display follows (shows the guide once, as [showCoinAnimation] does). */
    fun setCoinNum(coinNum: Int) = showCoinAnimation(coinNum)
    /**
     * Calls the overlay directly, skipping the hasShownGuide check that showCoinAnimation does;
     * the overlay still sets the flag itself.
     */
    fun showGuide() = showGuideOverlay()
}
