/*
 * Shows a full-screen wallet page whose list of withdrawable items is filled by two flows into one
 * adapter, and gates each withdrawal behind login, an eligibility check and ad placements. The
 * withdraw button loads an ad, and taps on list items come back through onWalletItem. That path
 * either shows an ad or hands the item to the view model's eligibility check with this activity as
 * its callback, and onWalletItemError then branches on the code it receives, ending in a toast, a
 * wait dialog with an ad, or doWithdraw and its confirm dialog. The flags isAdPending and
 * isAutoWithdraw are shared between the ad callbacks and onWalletItem and decide which path a tap
 * takes. On destroy it posts one of two bus events, chosen by whether it was opened from the
 * guide.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import adload.AdLoadCallback as AdFetchCallback
import adload.AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import api.response.AdCounter
import api.response.FlagValue
import api.response.TaskTag
import api.response.WalletItem
import api.response.WalletItemCallback
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawErrorCode
import api.response.parseCoinInfo
import com.b.w.mobile.ui.core.wallet.DialogHelper
import wechat.login.AuthResult
import wechat.login.WechatLogin
import app.lifecycle2.ActivityHandler
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.wallet.WalletActivityEvents as AdCallback
import app.login.UserManager
import sound.SoundPlayer
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.roundFloat
import app.view.WindowHelper
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createWithdrawConfirmDialog
import com.b.w.mobile.ui.core.databinding.DialogWalletBinding
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletActivity : BaseActivity(),
    View.OnClickListener, AdCallback, WalletListener, WalletItemCallback {

    /**
     * Read from the launch intent; it decides whether a guide overlay runs at start and which
     * event onDestroy posts.
     */
    private var isFromGuide = false
    /**
     * Read from the launch intent. With isFromGuide it selects the record guide over the explain
     * guide, and it also makes onWalletItem skip the pending-ad branch.
     */
    private var isAutoWithdraw = false
    /**
     * Set just before the explain guide fakes a withdraw-button click, and cleared when that
     * button's ad closes or fails to load.
     */
    private var isAdShowing = false
    /**
     * Set by onAdShown and cleared once the placement-1030 ad in onWalletItem loads or fails;
     * while it is set and isAutoWithdraw is false, a list tap shows an ad instead of starting a
     * withdrawal.
     */
    private var isAdPending = false

    /**
     * Built on first use, which is the adapter assignment in initViews or an earlier flow
     * emission.
     */
    internal val adapter by lazy { WalletListAdapter(this, this) }

    override fun getViewModel() = activityViewModel
    private val activityViewModel: WalletViewModel by viewModels()

    override fun getViewBinding() = binding
    /**
     * Inflated once, on the first access from getViewBinding or initViews, and shared by every
     * view lookup afterwards.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DialogWalletBinding.inflate(layoutInflater)
    }

    override fun getOrientation(): Int =
        -1

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)

        // No dim behind the window, and -1 is MATCH_PARENT for both width and height, so the page
        // covers the whole screen.
        window.setDimAmount(0f)
        window.setLayout(-1, -1)

        // A missing intent or extra falls back to false, so a plain launch takes the non-guide
        // path.
        isFromGuide = intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        isAutoWithdraw = intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        // The coin info reaches the view model only when parseCoinInfo returns non-null; absent or
        // unparseable extras leave it untouched.
        val coinInfoJson = intent?.getStringExtra(StringDecoder.decode("", ""))
        parseCoinInfo(coinInfoJson)?.let { activityViewModel.setCoinInfo(it) }

        if (isFromGuide) {
            // Delay, then show the guide
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the guide is dropped if the activity is destroyed
                // during the wait. showRecordGuide targets child 0 of the list, which is null
                // until a row has been attached.
                delay(400)
                if (isAutoWithdraw) {
                    showRecordGuide()
                    // On the auto path the pulse starts together with the guide; on the explain
                    // path it starts only when that guide is dismissed.
                    startIconAnimation()
                } else {
                    showExplainGuide()
                }
            }
        } else {
            startIconAnimation()
        }

        binding.explainButton.setOnClickListener(this)
        binding.recordButton.setOnClickListener(this)
        binding.withdrawButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                ySpacing = resources.getDimension(R.dimen.AAaaa530aa1).toInt()
            )
        )

        // Auth results arrive on the event bus, keyed by the event class name
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = AuthResult::class.java.name
        // Every AuthResult posted on the bus under this class name, while the activity is at least
        // CREATED, goes to handleAuthResult with this activity as its listener.
        core.observeEvent(this, name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { result: AuthResult ->
            WechatLogin.instance.handleAuthResult(this, result, this)
        }

        // Both this flow and the view model's walletItems replace the adapter's items, so the
        // latest non-empty emission from either one wins. Empty lists are ignored, so they never
        // clear rows already shown.
        lifecycleScope.launchWhenCreated {
            WalletManager.exchangeRate.collect { newList ->
                if (newList.isNotEmpty()) {
                    adapter.setItems(newList)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            activityViewModel.walletItems.collect { list ->
                if (list.isNotEmpty()) {
                    adapter.setItems(list)
                }
            }
        }
        // Requests placements 1020 and 1030 at start. Placement 1030 is requested again after the
        // record guide closes, after a direct list tap and after the wait dialog opens.
        AdManager.AdSceneHolder.getInstance().requestAd(1020)
        AdManager.AdSceneHolder.getInstance().requestAd(1030)
    }

    /**
     * Highlights the withdraw button. Dismissing the overlay tracks an event, then clicks the
     * button in code, which runs the withdraw branch of onClick and its ad load, and only then
     * starts the pulse.
     */
    private fun showExplainGuide() {
        GuideBuilder().setTargetView(binding.withdrawButton)
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    EventTracker.trackEvent(StringDecoder.decode("", ""))
                    isAdShowing = true
                    binding.withdrawButton.performClick()
                    startIconAnimation()
                }
            })
            .addComponent(GuidePageProvider())
            .createGuide()
            .show(this)
    }

    /**
     * Highlights a view inside the first list row with the overlay target set. On dismiss it
     * tracks an event, requests placement 1030 and starts login when no user is signed in.
     */
    private fun showRecordGuide() {
        val itemView = binding.recyclerView.getChildAt(0)
        GuideBuilder().setTargetView(itemView?.findViewById<View>(R.id.B6Bff506fff))
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setOverlayTarget(true)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {

                }

                override fun onDismiss() {
                    EventTracker.trackEvent(StringDecoder.decode("", ""))
                    AdManager.AdSceneHolder.getInstance()
                        .requestAd(1030)
                    if (!UserManager.isLoggedIn()) {
                        WechatLogin.instance.login(this@WalletActivity)
                    }
                }
            })
            .addComponent(WithdrawGuidePageProvider())
            .createGuide()
            .show(this)
    }

    /**
     * Matches the clicked view by identity against the bound buttons; any other view does nothing.
     */
    override fun onClick(v: View?) {

        when (v) {
            binding.backButton -> {
                finish()
            }

            binding.explainButton -> {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                val dialog = WalletExplainDialog()
                dialog.show(
                    supportFragmentManager,
                    StringDecoder.decode("", "")
                )
            }

            binding.recordButton -> {
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                startActivity(Intent(this, WithdrawRecordActivity::class.java))
            }


            // Shows a loading text and loads placement 2000 tied to lifecycleScope. The loading
            // dialog is dismissed on both load and failure, and isAdShowing is cleared on close or
            // failure.
            binding.withdrawButton -> {
                showLoadingText(StringDecoder.decode("", ""))
                EventTracker.trackEvent(StringDecoder.decode("", ""))
                AdManager.AdSceneHolder.getInstance().loadAd(
                    2000,
                    callback = object : AdFetchCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            dismissLoadingDialog()
                            adFlyweight.show(
                                this@WalletActivity, binding.adContainer,
                                object : AdPresenter.AdInteractionListener {
                                    override fun onClose(ad: AdPresenter) {
                                        isAdShowing = false
                                    }
                                }
                            )

                        }

                        override fun onAdFailed() {
                            dismissLoadingDialog()
                            Toaster.showToast(StringDecoder.decode("", ""))
                            isAdShowing = false
                        }
                    },
                    scope = lifecycleScope
                )
            }

        }
    }

    /**
     * Marks an ad as pending, so the next list tap in onWalletItem goes through the placement-1030
     * branch.
     */
    override fun onAdShown() {
        isAdPending = true
        dismissLoadingDialog()
    }

    override fun onAdFailed() {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onAdClosed() {
    }

    /**
     * Either consumes a pending ad or starts the direct withdraw path; the item itself is used
     * only on the direct path.
     */
    override fun onWalletItem(walletItemData: WalletItem?) {
        if (isAdPending && !isAutoWithdraw) {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            // The loading dialog is dismissed and isAdPending cleared whether the ad loads or
            // fails, so one pending ad affects one tap at most.
            AdManager.AdSceneHolder.getInstance().loadAd(
                1030,
                callback = object : AdFetchCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        adFlyweight.show(
                            this@WalletActivity, binding.adContainer,
                            object : AdPresenter.AdInteractionListener {}
                        )
                        dismissLoadingDialog()
                        isAdPending = false
                    }

                    override fun onAdFailed() {
                        dismissLoadingDialog()
                        isAdPending = false
                    }
                },
                scope = lifecycleScope
            )
        } else {
            // Direct withdraw from list
            EventTracker.trackEvent(
                StringDecoder.decode("", ""),
                params = mapOf(StringDecoder.decode("", "") to walletItemData?.coin)
            )
            AdManager.AdSceneHolder.getInstance().requestAd(1030)

            // Check login
            if (!UserManager.isLoggedIn()) {
                WechatLogin.instance.login(this)
                return
            }

            // Check withdraw eligibility
            if (walletItemData != null) {
                activityViewModel.checkWithdrawEligibility(walletItemData, this)
            }
        }
    }

    override fun onWithdrawSuccess() {
    }

    /**
     * Pulses the withdraw button's scale 1→0.8→1→0.8→1 linearly over 1500 ms, which gives two dips
     * of 375 ms per segment. Each later run starts after a 2500 ms pause, so one cycle lasts 4 s.
     */
    private fun startIconAnimation() {

        val animator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
        }
        animator.addUpdateListener { anim ->
            val value = anim.animatedValue as Float
            binding.withdrawButton.scaleX = value
            binding.withdrawButton.scaleY = value
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Restart the pulse after a pause
                lifecycleScope.launch {
                    // startDelay is set only after the first run ends, so the first pulse starts
                    // at once. Because the same animator is restarted each time, the delay applies
                    // to every later cycle.
                    animator.startDelay = 2500
                    animator.start()
                }

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }


    /**
     * Handles the code returned by the eligibility check. START_WITHDRAW withdraws at once, FAILED
     * goes through a wait dialog and an ad, and the two DISCONTENT cases with counts report how
     * far the user is from the limit.
     */
    override fun onWalletItemError(
        withdrawErrorCode: WithdrawErrorCode,
        walletItemData: WalletItem
    ) {
        when (withdrawErrorCode) {

            WithdrawErrorCode.START_WITHDRAW -> {
                doWithdraw(walletItemData)
            }

            WithdrawErrorCode.SUCCESS -> {
                dismissLoadingDialog()
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            // Whether the ad loads and closes or fails to load, doWithdraw still runs, so the ad
            // delays the withdrawal but never blocks it.
            WithdrawErrorCode.FAILED -> {
                // Wait dialog; its handler loads an ad before withdrawing
                showLoadingText(StringDecoder.decode("", ""))
                val dialog = WithdrawWaitDialog()
                val onExecute = object : ActivityHandler {
                    override fun show(activity: FragmentActivity) {
                        AdManager.AdSceneHolder.getInstance().loadAd(
                            1030,
                            callback = object : AdFetchCallback {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                    dismissLoadingDialog()
                                    adFlyweight.show(
                                        this@WalletActivity, binding.adContainer,
                                        object : AdPresenter.AdInteractionListener {
                                            override fun onClose(ad: AdPresenter) {
                                                doWithdraw(walletItemData)
                                            }
                                        }
                                    )
                                }

                                override fun onAdFailed() {
                                    dismissLoadingDialog()
                                    doWithdraw(walletItemData)
                                }
                            },
                            scope = lifecycleScope
                        )
                    }
                }
                // The handler is only stored here. The ad load and withdrawal happen when the
                // dialog invokes it.
                dialog.activityHandler = onExecute
                dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                AdManager.AdSceneHolder.getInstance().requestAd(1030)
            }

            WithdrawErrorCode.COIN_DISCONTENT -> {
                dismissLoadingDialog()
                Toaster.showToast(StringDecoder.decode("", ""))

            }

            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                // Tell how many more ads must be watched
                dismissLoadingDialog()
                // Example: needViewCount 5 with an AdCounter count of 2 shows 3. Missing
                // additional data counts the need as 0.
                val totalNeed = walletItemData.additional?.needViewCount ?: 0
                val current = AdCounter.instance.count
                val todo =  totalNeed - current
                val msg = "${StringDecoder.decode("", "")}$todo${StringDecoder.decode("", "")}"
                Toaster.showToast(msg)
                return
            }

            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                // Tell how many withdrawals are left against the day limit
                dismissLoadingDialog()
                // Example: dayCount 3 with limitState at 1 shows 2. Missing additional data counts
                // the limit as 0.
                val dayLimit = walletItemData.additional?.dayCount ?: 0
                val withdrawn = activityViewModel.limitState.value
                val remaining =  dayLimit - withdrawn
                val msg = "${StringDecoder.decode("", "")}$remaining${StringDecoder.decode("", "")}"
                Toaster.showToast(msg)
                return
            }

            else -> {}
        }
    }

    /**
     * Shows a toast and plays a sound, then updates the list's withdraw state from the item's
     * canWithDraw, which may be null. The real withdrawal waits for the confirm dialog.
     */
    private fun doWithdraw(walletItemData: WalletItem) {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
        SoundPlayer.instance.play(R.raw.B1Byy148yyy)

        // Update list item state
        adapter.updateWithdrawState(walletItemData.additional?.canWithDraw)

        // Confirm dialog with the amount
        val amountStr = (walletItemData.coin / 10000f).roundFloat(1).toString()
        val dialog = createWithdrawConfirmDialog(amountStr)
        // executeWithdraw runs only when the dialog's activity is a WalletActivity, using that
        // instance's view model and the item captured here.
        dialog.setDismissCallback(object : ActivityHandler {
            override fun show(activity: FragmentActivity) {
                if (activity is WalletActivity) {
                    activity.getViewModel().executeWithdraw(walletItemData, activity)
                }
            }
        })
        val manager = supportFragmentManager
        DialogHelper.show("", "", manager, "", "", dialog, manager)

    }

    /**
     * Posts a FlagValue when opened from the guide and a TaskTag otherwise, each keyed by its
     * class name on the app-wide bus with a delay of 0, the same keying used for AuthResult.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (isFromGuide) {
            val flagValue = FlagValue("")
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val name = FlagValue::class.java.name
            core.postEvent(name, flagValue, 0L)
        } else {
            val taskTag = TaskTag("")
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val name = TaskTag::class.java.name
            core.postEvent(name, taskTag, 0L)
        }
    }



    /** The activity's view model, as its split-out ad listener reads it. */
    @get:JvmName("viewModelRef")
    val viewModel: WalletViewModel get() = activityViewModel
}
