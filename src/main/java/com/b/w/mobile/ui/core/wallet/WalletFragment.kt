/*
 * Shows the wallet as a full-screen dialog that cannot be cancelled. It displays the balance, the
 * daily ad progress and a list of withdraw items, and it routes each button through ad loads,
 * login or withdraw dialogs. initViews wires everything once: it subscribes to the exchange-rate
 * flow, the withdraw-item database and two application-bus events. The balance and the selected
 * list item then decide whether a tap withdraws directly or shows an ad or lucky-draw step first.
 * Split-out listener classes reach back into the fragment through the companion accessors. Those
 * accessors and withdraw() touch the binding, so they are only usable while the view exists.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdManager
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import api.response.TaskTag
import api.response.WalletManager
import api.response.WithdrawItem
import api.response.WithdrawListener
import api.response.itemToJson
import wechat.login.AuthResult
import wechat.login.WechatLogin
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskCounter
import app.ads2.DialogShower
import app.lifecycle2.ActivityHandler
import com.b.w.mobile.ui.core.wallet.ClickTracker as TextLogger
import app.login.UserManager
import com.b.w.mobile.ui.core.wallet.WalletStateListener
import app.payload.ServerClock
import app.strings.StringDecoder
import app.task.reward.TaskInfo
import app.util3.Toaster
import app.util3.gone
import app.util3.visible
import app.util3.truncateToDay
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createWithdrawAdProgressDialog
import com.b.w.mobile.ui.core.databinding.FragmentWalletBinding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WalletFragment : BaseDialog<FragmentWalletBinding>(),WithdrawListener,
    WalletStateListener {
    companion object {
        /**
         * Stores the novice flag in the arguments Bundle, so it survives fragment recreation;
         * noviceFlag reads it back.
         */
        fun newInstance(isNovice: Boolean = false): WalletFragment {
            return WalletFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), isNovice)
                }
            }
        }

        // Accessors the fragment's split-out listeners call.
        fun bindingOf(fragment: WalletFragment): FragmentWalletBinding = fragment.binding
        /**
         * The adapter is lazy and needs a context, so callers must only use this after the
         * fragment is attached.
         */
        fun adapterOf(fragment: WalletFragment): WalletV2ListAdapter = fragment.adapter
        fun withdrawFrom(fragment: WalletFragment) = fragment.withdraw()
    }
    /**
     * Built on first use with the fragment itself passed in, and attached to the recycler view in
     * initViews.
     */
    internal val adapter: WalletV2ListAdapter by lazy {
        WalletV2ListAdapter(requireContext(), this)
    }

    /**
     * Pulses the claim button from scale 1 to 1.1 and back over 1300 ms with a bounce, restarting
     * forever; initViews starts or ends it depending on whether today's claim is still open.
     */
    internal val animator: ValueAnimator = ValueAnimator.ofFloat(
        1f, 1.1f, 1f
    ).apply {
        duration = 1300L
        interpolator = BounceInterpolator()
        addUpdateListener {
            val scale = it.animatedValue as Float
            binding.claimButton.scaleX = scale
            binding.claimButton.scaleY = scale
        }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    private val viewModel: WalletV2ViewModel by viewModels()

    /**
     * Both the tracking name and the argument keys are decoded at runtime rather than written as
     * literals.
     */
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    /**
     * Zero dim plus match-parent width and height make the dialog cover the screen with no shaded
     * backdrop.
     */
    override fun getDimAmount(): Float = 0f

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    fun onDismissed() {
        notifyActivityHide()
    }

    /**
     * Defaults to false both when the key is absent and when the fragment has no arguments at all.
     */
    private val noviceFlag by lazy {
        arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWalletBinding {
        return FragmentWalletBinding.inflate(inflater, container, false)
    }

    override fun initViews() {



        // The window type is set and both cancel routes are disabled, so back presses and outside
        // taps never close the wallet; only the code paths that call dismiss do.
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        setCanceledOnTouchOutside(false)
        isCancelable = false
        binding.webLink.setOnClickListener {
            WebActivity.launch(requireContext(), StringDecoder.decode("", ""))
        }

        // Day check: the server time is truncated to the day start T, and T + 86,400,000 ms (24 h)
        // is the next day start. If the stored zero time already equals that value, the wallet
        // just closes; otherwise the reward dialog opens.
        binding.rewardButton.setOnClickListener {
            val conf = TaskCounter.instance
            val today = ServerClock.elapsedMillis().truncateToDay()
            val dayLimit = today + 86_400_000L
            if (conf.getZeroTime() == dayLimit) {
                dismissAllowingStateLoss()
            } else {
                val dlg = Reward5RpDialog()
                dlg.arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), true)
                }
                // The listener lets the wallet react when the reward dialog goes away.
                dlg.dismissListener = WalletDismissListener(this)
                dlg.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
        // Auth results from the bus are handled only while the fragment is at least CREATED, and
        // on the main thread without re-dispatch.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AuthResult::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { result: AuthResult ->
            WechatLogin.handleAuthResult(requireActivity() as BaseActivity,result,this)
        }
        // Every new exchange-rate value goes to BalanceCollector; the line below sets the initial
        // text synchronously, so the balance shows before the first emission is collected.
        lifecycleScope.launchWhenCreated {
            WalletManager.exchangeRate.collect(BalanceCollector(this@WalletFragment))
        }
        // Raw rate divided by the local rate as a float, for example 1500 / 1000 gives "1.5".
        binding.balanceText.text =
            (WalletManager.exchangeRate.value.toFloat() / TaskCounter.instance.getLocalManager()
                .getRate()).toString()

        val divide = resources.getDimension(R.dimen.A5d904Adddd).toInt()

        // 广告次数
        val count = WalletManager.getAdCount()
        // Integer percent of a five-ad goal, for example 3 ads gives 3 * 100 / 5 = 60.
        binding.progressBar.progress = count * 100 / 5
        binding.progressText.text =
            getString(R.string.Ah1Ahh26hh, count, 5)

        binding.limitText.text = getString(R.string.Bv873B2vvvv, 5)

        // The withdraw-item table is observed for the fragment's life; each list emission goes to
        // TaskListCollector.
        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.dao().observeAll().collect(TaskListCollector(this@WalletFragment))
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3,divide,divide,false))
        // Any open activity dialog is dismissed before the ad load, so the ad is not shown under
        // it.
        binding.claimButton.setOnClickListener {
            dismissActivityDialog()
            AdManager.getInstance().loadAd(2000, listener = WalletClaimAdListener(this), scope = lifecycleScope)
        }

        // Three looping 350 ms animations drive the icon pulse, the shrink effect and the slide
        // hint; all of them, plus the claim animator, are handed to cancelWithView.
        val scaleAnimator1 = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.iconView.scaleX = scale
                binding.iconView.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE   // 来回
            repeatCount = ValueAnimator.INFINITE // 无限循环
            duration = 350L
        }
        val scaleAnimator2 = ValueAnimator.ofFloat(1.0f, 0f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.scaleView.scaleX = scale
                binding.scaleView.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE   // 来回
            repeatCount = ValueAnimator.INFINITE // 无限循环
            duration = 350L
        }
        val scaleAnimator3 = ValueAnimator.ofFloat(50f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.slideView.translationX = scale
                binding.slideView.translationY = scale
            }
            repeatMode = ValueAnimator.REVERSE   // 来回
            repeatCount = ValueAnimator.INFINITE // 无限循环
            duration = 350L
        }

        scaleAnimator1.start()
        scaleAnimator2.start()
        scaleAnimator3.start()
        cancelWithView(scaleAnimator1, scaleAnimator2, scaleAnimator3, animator)

        // Same next-day check as the reward button: once claimed, the claim button shows the other
        // image, is disabled and stops pulsing.
        val conf = TaskCounter.instance
        val today = ServerClock.elapsedMillis().truncateToDay()
        val dayLimit = today + 86_400_000L
        if (conf.getZeroTime() == dayLimit){
            binding.claimButton.setImageResource(R.drawable.Dqq257qqqD9)
            binding.claimButton.isEnabled = false
            animator.end()
        }else{
            binding.claimButton.setImageResource(R.drawable.Dqq377qq2qD)
            binding.claimButton.isEnabled = true
            animator.start()
        }

        binding.withdrawButton.setOnClickListener {
            dismissActivityDialog()
            AdManager.getInstance().loadAd(2000, listener = WalletAdLoadListener(this), scope = lifecycleScope)
        }


        // The selected position can sit past the end when the list shrinks, so the tap is ignored
        // in that case instead of indexing out of range.
        binding.iconView.setOnClickListener {
            val index = adapter.selectedPosition
            if (index >= adapter.getItems().size) return@setOnClickListener
            val item = adapter.getItems()[index]
            // An unlocked, non-novice item withdraws when the balance covers its cash amount and
            // it has a flag; otherwise an ad is loaded first.
            if (!adapter.getItems()[index].locked && !adapter.getItems()[index].novice) {
                if (WalletManager.exchangeRate.value.toInt() >= item.cashAmount && item.flag != null) {
                    withdraw()
                } else {
                    dismissActivityDialog()
                    AdManager.getInstance().loadAd(2000, listener = WalletAltAdLoadListener(this), scope = lifecycleScope)
                }
            } else {
                // Locked or novice items: below five watched ads a progress dialog gets the
                // primary config as JSON. At five or more, the code withdraws only if the balance
                // reaches the config's coin value, coinCount is positive and canWithDraw is true;
                // otherwise the lucky draw opens.
                val curAdCount = WalletManager.getAdCount()
                if (curAdCount < 5) {
                    val json = WalletManager.getPrimaryConfig()?.let { itemToJson(it) }.toString()
                    val dialog = createWithdrawAdProgressDialog().apply {
                        arguments = Bundle().apply {
                            putString(StringDecoder.decode("", ""), json)
                        }
                        setCallback(WalletLuckyDrawListener(this@WalletFragment))
                    }
                    DialogShower.show("", "", childFragmentManager, "","",dialog,childFragmentManager)
                } else {
                    if ((WalletManager.exchangeRate.value.toInt() >= (WalletManager.getPrimaryConfig()?.coin
                            ?: 0) && (WalletManager.getPrimaryConfig()?.coinCount?:0)>0) && (WalletManager.getPrimaryConfig()?.additional?.canWithDraw == true)
                        ) {
                        withdraw()
                    } else {
                        LuckyDrawDialog.show(childFragmentManager, item)
                    }
                }
            }
        }

        // Each TaskInfo event, taken only while STARTED, launches a coroutine that refreshes the
        // wallet's progress views.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskInfo ->
            lifecycleScope.launch(block = WalletProgressUpdateCoroutine(this@WalletFragment))
        }
    }

    /**
     * Logged-in users see a hint and a wait dialog; the ad load runs only when that dialog is
     * dismissed, and the ad is preloaded now so it is likely ready by then. Logged-out users are
     * sent to login instead.
     */
    fun withdraw() {
        TextLogger.logEvent(StringDecoder.decode("", ""))
        if (UserManager.instance.isLoggedIn()) {
            showHintText(StringDecoder.decode("", ""))
            val handler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    TextLogger.reportEvent(StringDecoder.decode("", ""))
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = AdLoadListener(this@WalletFragment),
                        scope = this@WalletFragment.lifecycleScope
                    )
                }
            }
            val dialog = WithdrawWaitDialog()
            dialog.dismissListener = handler
            dialog.show(childFragmentManager, StringDecoder.decode("", ""))
            AdManager.getInstance().preloadAd(2000)
        } else {
            TextLogger.logEvent(StringDecoder.decode("", ""))
            // 先登录再提现
            WechatLogin.login(requireActivity() as BaseActivity)
        }
    }

    /**
     * Closing the wallet posts a TaskTag event on the application-scope bus, so observers
     * elsewhere can react to the close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val tag = TaskTag("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).postEvent(
            TaskTag::class.java.name,
            tag,
            0L
        )
    }

    /**
     * Updates the icon and the cash view to show whether the current balance covers the given
     * item, then redraws the whole list, because the selection highlight may have moved.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if (WalletManager.exchangeRate.value.toInt() >= withdrawItemData.cashAmount && withdrawItemData.flag != null) {
            binding.cashView.gone()
            binding.iconView.setImageResource(R.drawable.Ds367D1ssss)
        } else {
            binding.iconView.setImageResource(R.drawable.Ds2s306Dsss)
            binding.cashView.visible()
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Hides the activity-level overlay before confirming the completed withdrawal with a toast.
     */
    override fun onWithdrawComplete() {
        notifyActivityHide()
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    /**
     * A cancel report from the listener needs no action here.
     */
    override fun onCancel() {

    }

    /**
     * Fullscreen is reapplied on every resume, since other screens or dialogs may have changed the
     * activity's window flags.
     */
    override fun onResume() {
        super.onResume()
        WindowHelper.setFullscreen(requireActivity(), true)
    }

    /**
     * Refresh requests need no action in this fragment.
     */
    override fun onRefresh() {

    }


    /** The task list collector's name for [onWithdrawItem]. */
    fun onWithdrawItemChanged(withdrawItemData: WithdrawItem) = onWithdrawItem(withdrawItemData)
}
