/*
 * Shows a full-screen wallet dialog with the coin balance, a two-column list of withdraw options,
 * a novice progress banner and the flows that mix ads with withdrawals. initViews wires clicks,
 * starts collectors on WalletManager's exchangeRate flow and the withdraw-item table, subscribes
 * to login and task events on the shared FlowBusCore, and runs the opening ad sequence. A
 * coin-card tap goes through onCoinClick, which picks between the WeChat authorisation dialog,
 * handleWithdraw, LuckyDrawDialog, showWithdrawDialog or an ad load. Ads are loaded through
 * AdManager with callbacks that either show a presenter into adContainer or dismiss
 * noviceAdDialog, which several paths show while an ad is loading.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads3.FirstTaskManager
import com.b.w.mobile.ui.core.wallet.AdLoadCallback
import adload.AdManager
import ad.core.AdPresenter
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.wallet.readRewardPosition
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskStats
import app.ads2.DialogShower
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.wallet.WalletDialogEvents as DialogEventListener
import app.login.UserManager
import app.task.reward.TaskInfo
import sound.SoundPlayer
import app.strings.StringDecoder
import app.util3.Toaster
import app.tracking.EventTracker
import app.util3.gone
import app.util3.visible
import app.util3.windowFocusChanges
import api.response.ShortcutWidgetProvider
import api.response.TaskTag
import walletdata.WalletItem
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawItem
import api.response.WithdrawListener
import walletdata.itemToJson
import wechat.login.AuthResult as LoginResult
import wechat.login.WechatLogin

/**
 * Is both the withdraw listener and the dialog-event listener handed to the list adapter and to
 * helper callbacks, so those objects report back into this one instance.
 */
class NewWalletFragment : BaseDialog<FragmentWalletNewBinding>(), WithdrawListener,
    DialogEventListener {

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter receives
     * this fragment as its listener.
     */
    val adapter by lazy { WalletNewListAdapter(requireContext(), this) }
    var initialized = false

    /**
     * Shows the balance as the raw total divided by the local manager's rate, e.g. 5000 with a
     * rate of 1000 becomes "5.0"; the write is deferred until the fragment is resumed.
     */
    fun setCoinNum(currentTotal: Int) {
        lifecycleScope.launchWhenResumed {
            binding.balanceText.text =
                (currentTotal.toFloat() / TaskStats.getLocalManager().getRate()).toString()
        }
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0f

    override fun getTrackingName(): String = StringDecoder.decode("", "")


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWalletNewBinding {
        return FragmentWalletNewBinding.inflate(inflater, container, false)
    }


    /**
     * After the normal dismissal, posts a TaskTag on the application-wide FlowBusCore under the
     * TaskTag class name, so subscribers keyed by that name learn that the wallet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val taskTag = TaskTag("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(TaskTag::class.java.name, taskTag, 0L)

    }

    override fun onCancel() {}

    /**
     * Runs once the binding exists; the later steps read binding views, so they must stay after
     * binding creation.
     */
    override fun initViews() {
        lifecycleScope.launch {
            // Focus changes of the ad container's window are forwarded to VisibilityCollector for
            // as long as the lifecycle scope lives; nothing is collected when the container is
            // null.
            binding.adContainer?.windowFocusChanges()?.collect(
                VisibilityCollector(
                    this@NewWalletFragment
                )
            )
        }
        // Kept in a field so requestPinWidget can check whether pinning is supported.
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        // Starts a load with 2000 early so that a later loadAd with the same value may find it
        // ready.
        AdManager.getInstanceLazy().requestAd(2000)

        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.ruleButton.setOnClickListener(::onRuleClick)
        binding.recordButton.setOnClickListener(::onRecordClick)
        // The novice banner appears only for one reward position; its progress counts days out of
        // 7, e.g. a day count of 3 fills three sevenths of the bar and shows "3".
        if (readRewardPosition() == StringDecoder.decode("", "")) {
            binding.noviceBanner.visible()
            binding.progressBar.max = 7
            binding.progressBar.progress = UserManager.getDayCount()
            binding.progressText.text = UserManager.getDayCount().toString()
            binding.redeemButton.setOnClickListener(::onRedeemClick)
        } else {
            binding.noviceBanner.gone()
        }
        // Login results arrive through the bus keyed by the LoginResult class name and are handled
        // on the main thread from the CREATED state on.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe<LoginResult>(
                this,
                LoginResult::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                // Only for one reward scene does the auth handler get a listener, whose onHide
                // hides the activity; otherwise no listener is passed.
                if (readRewardScene() == StringDecoder.decode("", "")) {
                    WechatLogin.handleAuthResult(
                        requireActivity() as BaseActivity,
                        it,
                        object :
                            DialogEventListener {
                            override fun onHide() {
                                notifyActivityHide()
                            }

                        }
                    )
                } else {
                    WechatLogin.handleAuthResult(
                        requireActivity() as BaseActivity,
                        it,
                        null
                    )

                }
            }
        // Keeps the balance text in step with every exchangeRate emission while the fragment is at
        // least created.
        lifecycleScope.launchWhenCreated {
            WalletManager.exchangeRate.collect(BalanceTextCollector(this@NewWalletFragment))
        }
        // Fills the balance immediately from the flow's current value, so the text is right before
        // the collector first runs.
        binding.balanceText.text =
            (WalletManager.exchangeRate.value.toFloat() / TaskStats.getLocalManager().getRate()).toString()
        lifecycleScope.launchWhenCreated {
            // Every change in the withdraw-item table is handed to WithdrawItemCollector, which
            // updates this fragment.
            WithdrawItemDB.dao().observeAll().collect(WithdrawItemCollector(this@NewWalletFragment))
        }
        binding.recyclerView.adapter = adapter
        // The dimension is read in pixels and truncated to an Int, then used for both spacing
        // arguments of the two-column decoration.
        val spacing = resources.getDimension(R.dimen.AAaaa530aa1).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(2, spacing, spacing, false))
        binding.coinCard.setOnClickListener(::onCoinClick)
        // Shows the opening ad; polling is switched off only once it was enabled.
        lifecycleScope.launch {
            // With polling disabled only an interstitial follows after one second; with polling
            // enabled one of three branches runs and polling is then disabled, so that branch runs
            // at most once while polling stays off.
            if (!WalletManager.isPollingEnabled()) {
                delay(1000)
                showInterstitialAd(true)

            } else {
                if (readRewardScene() != StringDecoder.decode("", "")) {
                    if (readRewardScene() == StringDecoder.decode("", "")) {
                        // noviceAdDialog stays up while the ad loads; the ad callbacks dismiss it
                        // on failure.
                        noviceAdDialog.show(
                            requireActivity().supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                        delay(1000)
                        loadRewardAd(true)
                    } else {
                        noviceAdDialog.show(
                            requireActivity().supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                        delay(1000)
                        showInterstitialAd(true)
                    }
                } else {
                    delay(2000)
                    showInterstitialAd(false)
                }
                WalletManager.disablePolling()
            }
        }

        // Each TaskInfo event on the bus, received from STARTED on, starts its own coroutine, so
        // events that overlap run their waits in parallel.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe<TaskInfo>(
                this,
                TaskInfo::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                lifecycleScope.launch {
                    // The start time is taken before waiting so the extra wait below measures from
                    // the event, not from the end of duration.
                    val currentTimeMillis = System.currentTimeMillis()
                    delay(it.duration)
                    if (readRewardScene() != "1" && it.delay != 0L) {
                        // Remaining part of it.delay after duration has passed, e.g. duration 3000
                        // and delay 5000 leave about 2000 ms more; nothing extra is waited when
                        // duration already covers delay.
                        val additionalDelay = currentTimeMillis + it.delay - System.currentTimeMillis()
                        if (additionalDelay > 0) {
                            // For one scene value noviceAdDialog is shown during the extra wait.
                            if (readRewardScene() == "") {
                                noviceAdDialog.show(
                                    requireActivity().supportFragmentManager,
                                    ""
                                )
                            }
                            delay(additionalDelay)
                        }
                    }
                    // The reward ad is used for every scene except one, which gets the
                    // interstitial instead.
                    if (readRewardScene() != "") {
                        loadRewardAd(true)
                        return@launch
                    } else {
                        showInterstitialAd(true)
                    }
                }
            }
    }

    /**
     * Both this callback and the login listener's onHide end in notifyActivityHide.
     */
    override fun onHide() {
        notifyActivityHide()
    }

    override fun onDialogHide() {
    }


    /**
     * Needs API 26 because pin requests exist only from Android O on.
     */
    @RequiresApi(26)
    fun requestPinWidget() {
        val widgetProvider = ComponentName(requireActivity(), ShortcutWidgetProvider::class.java)
        appWidgetManager?.let {
            // When the launcher does not support pinning nothing is requested and payment stays as
            // it was.
            if (it.isRequestPinAppWidgetSupported) {
                AppWidgetManager.getInstance(requireActivity())
                    .requestPinAppWidget(widgetProvider, null, null)
                // Called right after the request is sent, without waiting to learn whether the
                // user placed the widget.
                WalletManager.enablePayment()
            }
        }
    }

    /**
     * Lazy and reused, so every ad path shows and dismisses the same dialog instance.
     */
    val noviceAdDialog: NoviceAdLoadingDialog by lazy { NoviceAdLoadingDialog() }
    /**
     * Stays null until initViews runs, so requestPinWidget does nothing before that.
     */
    var appWidgetManager: AppWidgetManager? = null


    /**
     * Uses the cached FirstTaskManager value as the ad value, or 1020 when none is cached.
     */
    fun loadRewardAd(origin: Boolean) {
        AdManager.getInstanceLazy().loadAd(
            (FirstTaskManager.cachedStatus ?: 1020).toInt(),
            callback = object : AdLoadCallback {
                override fun onAdLoaded(presenter: AdPresenter) {
                    // Asks for 1020 again as soon as a presenter is handed over, before it is
                    // shown.
                    AdManager.getInstanceLazy().requestAd(1020)
                    // requireActivity throws if the fragment has been detached by the time the ad
                    // loads.
                    presenter.show(
                        requireActivity(),
                        binding.adContainer,
                        AdRewardCallback(this@NewWalletFragment, origin)
                    )
                }

                override fun onAdFailed() {
                    // The only cleanup on failure; no retry and no fallback ad.
                    noviceAdDialog.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }
    /**
     * A logged-in user sees a wait dialog whose dismiss handler loads the 2000 ad with
     * WithdrawAdLoadCallback; anyone else is sent to WeChat authorisation first.
     */
    fun handleWithdraw() {
        EventTracker.trackEvent(StringDecoder.decode("", ""))

        if (UserManager.isLoggedIn()) {
            setText(StringDecoder.decode("", ""))
            val activityHandler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    EventTracker.logEvent(StringDecoder.decode("", ""))

                    AdManager.getInstanceLazy().loadAd(
                        2000,
                        callback = WithdrawAdLoadCallback(this@NewWalletFragment),
                        scope = lifecycleScope
                    )
                }
            }
            val waitDialog: BaseDialog<*> = WithdrawWaitDialog()
            waitDialog.dismissHandler = activityHandler
            waitDialog.show(childFragmentManager, StringDecoder.decode("", ""))
            // Requested after the wait dialog is shown, so loading can run while the dialog is up.
            AdManager.getInstanceLazy().requestAd(2000)

        } else {
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setEmpowerListener(WalletEmpowerDialogListener(empowerDialog))
            empowerDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }


    /**
     * Hides the activity first, then shows the error toast.
     */
    override fun onError() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    /**
     * Hides the withdraw button only when the balance covers the item's cost and the item has a
     * flag, e.g. a balance of 300 against a cost of 200; then redraws the whole list.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if (WalletManager.exchangeRate.value >= withdrawItemData.cost && withdrawItemData.flag != null) {
            binding.withdrawButton.gone()
        } else {
            binding.withdrawButton.visible()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Unlike loadRewardAd, always loads 1020 and skips showing when the fragment has no activity.
     */
    fun showInterstitialAd(origin: Boolean) {
        AdManager.getInstanceLazy().loadAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(presenter: AdPresenter) {
                    AdManager.getInstanceLazy().requestAd(1020)
                    activity?.let {
                        presenter.show(
                            it,
                            binding.adContainer,
                            AdDismissCallback(this@NewWalletFragment, origin)
                        )
                    }
                }

                override fun onAdFailed() {
                    noviceAdDialog.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    companion object {
        // Accessors the fragment's split-out listeners call.
        fun getBinding(fragment: NewWalletFragment) = fragment.binding
        /** Re-shows the balance after an ad (the local coins). */
        fun updateBalanceAfterAd(fragment: NewWalletFragment) = fragment.setCoinNum(WalletManager.exchangeRate.value)
        /**
         * Stores isNovice in the arguments so the value survives the fragment being recreated.
         */
        fun newInstance(isNovice: Boolean = false) = NewWalletFragment().apply {
            arguments = Bundle().apply {
                putBoolean(StringDecoder.decode("", ""), isNovice)
            }
        }
    }

    /**
     * Allows state loss so closing works even after the state has been saved.
     */
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRuleClick(view: View) {
        WebActivity.launch(
            requireContext(),
            StringDecoder.decode("", "")
        )
    }

    private fun onRecordClick(view: View) {
        startActivity(Intent(requireActivity(), WithdrawRecordActivity::class.java))
    }

    /**
     * Builds the message by formatting a random number from 3000 to 9999 as HTML; this fragment
     * gets the dismiss event.
     */
    private fun onRedeemClick(view: View) {
        lifecycleScope
            .launch {
                val title: CharSequence =
                    HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_COMPACT)
                val message: CharSequence = HtmlCompat.fromHtml(
                    String.format(
                        "",
                        Random.nextInt(3000, 10000)
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                AppDialog().create(requireActivity())
                    .apply {
                        setCallback(DialogCallback(this@NewWalletFragment,
                            requireActivity()))
                        setTitle(title)
                        setMessage(message)
                        setNegativeButtonText("")
                        setPositiveButtonText("")
                        setOnDismissListener(this@NewWalletFragment)
                    }.also {
                        it.show()
                    }
            }
    }

    /**
     * Auto-withdraw, while enabled, takes precedence: it plays a sound, opens WeChat authorisation
     * and then switches itself off, so only the first tap takes this path.
     */
    private fun onCoinClick(view: View) {
        if (WalletManager.isAutoWithdrawEnabled()) {
            SoundPlayer.play(R.raw.Abbb5896bbA)
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setEmpowerListener(EmpowerConfirmListener(empowerDialog))
            empowerDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            WalletManager.disableAutoWithdraw()
        } else {
            // A selected position outside the list makes the tap do nothing.
            if (adapter.selectedPosition < adapter.items.size) {
                val selectedItem = adapter.items[adapter.selectedPosition]
                if (selectedItem.completed || selectedItem.novice) {
                    // Completed or novice items need at least 5 counted ads before a withdrawal is
                    // attempted; below that the withdraw progress dialog is shown instead.
                    if (WalletManager.getAdCount() >= 5) {
                        // Elvis binds tighter than the comparison, so a missing config counts as a
                        // cost of 0 and no remaining quota, and the check fails because remain
                        // must be above 0.
                        if (WalletManager.goldBalance.value >= WalletManager.getPrimaryConfig()?.coin ?: 0 && (WalletManager.getPrimaryConfig()?.remain
                                ?: 0) > 0 && WalletManager.getPrimaryConfig()?.additional?.canWithDraw == true
                        ) {
                            handleWithdraw()
                        } else {
                            LuckyDrawDialog.show(
                                childFragmentManager,
                                adapter.items[adapter.selectedPosition]
                            )
                        }
                    } else {
                        showWithdrawDialog()
                    }
                } else {
                    // Other items withdraw directly when the balance covers the cost and a flag is
                    // set, e.g. a cost of 150 against a balance of 200.
                    if (selectedItem.cost <= WalletManager.exchangeRate.value && selectedItem.flag != null) {
                        handleWithdraw()
                    } else {
                        // Otherwise the activity dialog is dismissed and the 2000 ad is loaded,
                        // with AdFailedCallback handling the result.
                        dismissActivityDialog()
                        AdManager.getInstanceLazy().loadAd(
                            2000,
                            callback = AdFailedCallback(this),
                            scope = lifecycleScope
                        )
                    }
                }
            }
        }
    }

    /**
     * The tip sound plays once, then the tip is turned off.
     */
    fun showWithdrawDialog() {
        if (WalletManager.isTipEnabled()) {
            SoundPlayer.play(R.raw.AA5lllll766)
            WalletManager.disableTip()
        }

        var dialog: BaseDialog<*> = createWithdrawAdProgressDialog()
        // The primary config goes in as JSON; with no config the safe call yields null and the
        // argument becomes the text "null".
        dialog.arguments = bundleOf(
            StringDecoder.decode("", "") to WalletManager.getPrimaryConfig()?.let { itemToJson(it) }.toString()
        )

        dialog.setCallback(object : WalletListener {
            override fun onWalletItem(walletItemData: WalletItem?) {
                // Same test as in onCoinClick, but a missing canWithDraw counts as false;
                // LuckyDrawDialog opens inside the progress dialog's own fragment manager.
                val canWithdraw = (WalletManager.getPrimaryConfig()?.coin
                    ?: 0) <= WalletManager.goldBalance.value && (WalletManager.getPrimaryConfig()?.remain
                    ?: 0) > 0 && (WalletManager.getPrimaryConfig()?.additional?.canWithDraw
                    ?: false)
                if (canWithdraw) {
                    handleWithdraw()
                } else {
                    LuckyDrawDialog.show(
                        dialog.childFragmentManager,
                        adapter.items[adapter.selectedPosition]
                    )
                }
            }
        })

        dialog.setDismissCallback(object : ActivityHandler {
            override fun show(activity: FragmentActivity) {
                // When the dialog is dismissed, an interstitial follows only while fewer than 5
                // ads have been counted.
                if (WalletManager.getAdCount() < 5) {
                    showInterstitialAd(false)
                }
            }
        })

        val supportFragmentManager = requireActivity().supportFragmentManager
        // The dialog is shown through DialogShower with the activity's fragment manager, not this
        // fragment's child manager.
        DialogShower.show("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
    }

}
