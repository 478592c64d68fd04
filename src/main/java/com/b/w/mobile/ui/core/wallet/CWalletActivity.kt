/*
 * Runs a full-screen withdrawal page with a three-column grid of withdrawal options, the current
 * balance and a withdraw button. The balance is WalletManager.coinFlow divided by the task config
 * rate. It is redrawn whenever that flow emits or a TaskInfo event arrives on the app-wide
 * FlowBusCore bus. Pressing withdraw leads to one of three paths, chosen from the selected item,
 * the coin or gold count, the ad count and the primary config: withdraw at once, open a lucky-draw
 * dialog, or load an ad first. The guide overlay starts when the window gains focus while
 * WalletManager reports it unshown, and dismissing it opens the lucky-draw dialog. Listener
 * objects that hold only the activity reach back into it through the companion accessors, the
 * internal adapter and animateCoinNum.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import ad.core.AdPresenter
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import api.response.TaskTag
import api.response.WalletItemData
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawItemData
import api.response.WithdrawListener
import api.response.toJson
import app.animation.ButtonAnimations
import wechat.login.WechatLogin as AuthGate
import wechat.login.AuthResult as UserInfoEvent
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as TaskManager
import com.b.w.mobile.ui.core.wallet.DialogHelper
import com.b.w.mobile.ui.core.wallet.WalletDismissHandler as DismissListener
import app.util3.Toaster
import com.b.w.mobile.ui.core.wallet.WalletRefreshListener as RefreshListener
import app.login.UserManager
import sound.SoundPlayer
import app.task.reward.TaskInfo
import com.b.w.mobile.ui.core.wallet.ClickTracker
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import app.util3.windowFocusChanges
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.wallet.createWalletDialog
import com.b.w.mobile.ui.core.databinding.ActivityWalletCBinding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.wallet.readRewardMode
import com.b.w.mobile.ui.core.web.WebActivity
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 钱包提现页面
 */
class CWalletActivity : BaseActivity(), WithdrawListener, RefreshListener {

    /**
     * Lets listener objects that receive the activity as a parameter reach its adapter and its
     * private guide without needing access to private members.
     */
    companion object {
        // Accessors the activity's split-out listeners call.
        fun getListAdapterOf(activity: CWalletActivity): WalletCListAdapter = activity.listAdapter
        /**
         * showGuide is private, so this is the outside route to it; each call also plays the sound
         * and marks the guide shown.
         */
        fun showGuideOf(activity: CWalletActivity) = activity.showGuide()
        /** After the guide's ad: the guide counts as shown. */
        fun onGuideDismissed(activity: CWalletActivity) = WalletManager.hideBalance()
    }

    /**
     * Null until initViews runs.
     */
    var appWidgetManager: AppWidgetManager? = null
    /**
     * Created on first access, with the activity as both context and WithdrawListener, so item
     * selections come back through onWithdrawItem.
     */
    internal val listAdapter: WalletCListAdapter by lazy {
        WalletCListAdapter(
            context = this,
            listener = this
        )
    }
    /**
     * Three columns, matching the span count given to SpacingItemDecoration; showGuide reads
     * positions 0 to 3 from this manager, and findViewByPosition gives null for any position not
     * currently laid out.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(this, 3) }
    private val binding by lazy { ActivityWalletCBinding.inflate(layoutInflater) }
    /**
     * The JvmName changes the generated getter so it does not clash on the JVM with the overriding
     * getViewModel() below, which has the same signature.
     */
    @get:JvmName("getViewModelBacking") private val viewModel: BaseViewModel by viewModels()

    override fun getViewModel() = viewModel
    override fun getViewBinding() = binding
    /**
     * Both refresh outcomes close the loading dialog; only the success path also shows a toast.
     */
    override fun onRefreshFailed() {
        dismissLoadingDialog()
    }
    override fun onRefreshed() {
        dismissLoadingDialog()
        Toaster.showToast(StringDecoder.decode("", ""))
    }
    override fun onEmptyEvent() {

    }
    override fun getPageName(): String {
        return ""
    }
    override fun onEmptyAction() {

    }
    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        window.setDimAmount(0.0f)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 监听页面聚焦事件
        lifecycleScope.launch {
            // Each focus change is emitted, so the guide check runs every time focus returns;
            // showGuide marks the guide shown, so later gains skip it while WalletManager keeps
            // that flag. If binding.layout is null, nothing is collected.
            binding.layout?.windowFocusChanges()?.collect { hasFocus ->
                if (hasFocus && !WalletManager.isGuideShown()) {
                    showGuide()
                }
            }
        }
        appWidgetManager = AppWidgetManager.getInstance(this@CWalletActivity)
        // 预加载广告
        AdManager.getInstance().preloadAd(2000)
        // 激励规则
        binding.rule.setOnClickListener { onRuleClick(it) }

        binding.close.setOnClickListener {
            onCloseClick(it)
        }
        // 提现按钮动画
        ButtonAnimations.createGrowAnimator(binding.start).start()
        
        // 监听用户信息更新事件
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe(
                lifecycleOwner = this@CWalletActivity,
                eventId = UserInfoEvent::class.java.name,
                lifeState = Lifecycle.State.CREATED,
                dispatcher = Dispatchers.Main.immediate,
                sticky = false
            ) { event: UserInfoEvent ->
                if (readRewardMode() == "") {
                    // When readRewardMode() equals the literal, the auth result is handled with a
                    // LoginResultCallback bound to this activity; any other mode handles it with
                    // no callback.
                    AuthGate.handleAuthResult(
                        this@CWalletActivity,
                        event,
                        LoginResultCallback(this@CWalletActivity)
                    )
                } else {
                    AuthGate.handleAuthResult(
                        this@CWalletActivity,
                        event,
                        null
                    )
                }
            }
        // 监听金币变化
        lifecycleScope.launchWhenCreated {
            // The adapter is redrawn before the balance animates, so each item's withdrawable
            // state reflects the new coin count.
            WalletManager.coinFlow.collect {
                // 先让列表提现数重新刷下
                listAdapter.notifyDataSetChanged()
                animateCoinNum(it)
            }
        }
        // 金币数
        binding.balance.text =
            (WalletManager.coinFlow.value.toFloat() / TaskManager.getConfig().getRate()).toString()
        // 监听提现记录
        lifecycleScope.launchWhenCreated {
            // Any change in the stored withdrawal records redraws the grid so items match the
            // withdrawal history.
            WithdrawItemDB.getDao().getItems().collect {
                listAdapter.notifyDataSetChanged()
            }
        }
        // 可提现选项列表
        binding.list.adapter = listAdapter
        binding.list.layoutManager = gridLayoutManager
        // The same spacing is used for both gaps of the three-column decoration.
        val spacing = resources.getDimension(R.dimen.AAaaa530aa1).toInt()
        binding.list.addItemDecoration(
            SpacingItemDecoration(
                3,
                spacing,
                spacing,
                false
            )
        )
        // 立刻提现按钮
        binding.start.setOnClickListener { onWithdrawClick(it) }
        // The interstitial, with its dialog flag set, loads only when payment is disabled, after a
        // one-second wait; lifecycleScope cancels the wait if the activity is destroyed first.
        lifecycleScope.launch {
            // 延时加载插屏
            if (!WalletManager.isPaymentEnabled()) {
                delay(1000)
                loadAd(true)
            }
        }
        // 监听 TaskInfo 事件
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe(
                lifecycleOwner = this@CWalletActivity,
                eventId = TaskInfo::class.java.name,
                lifeState = Lifecycle.State.STARTED,
                dispatcher = Dispatchers.Main.immediate,
                sticky = false
            ) { taskInfo: TaskInfo ->
                lifecycleScope.launch { animateCoinNum(taskInfo.coinNum) }
            }
    }
    /**
     * 选中某个未提现项
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItemData) {
        // Uses the same test as onWithdrawClick's direct-withdraw path; for example, 800 coins
        // against a needCount of 1000 hides the tip, and so does a null cash even with enough
        // coins.
        if (WalletManager.coinFlow.value >= withdrawItemData.needCount && withdrawItemData.cash != null) {
            binding.withdrawTip.visible()
        } else {
            binding.withdrawTip.gone()
        }
        // Redraws all items so the adapter's new selection is shown.
        listAdapter.notifyDataSetChanged()
    }
    /**
     * 激励规则
     */
    private fun onRuleClick(v: View?) {
        WebActivity.launch(this@CWalletActivity, "")
    }
    /**
     * 关闭页面
     */
    private fun onCloseClick(v: View?) {
        finish()
    }
    /**
     * 点击提现页的 立刻提现 按钮
     */
    private fun onWithdrawClick(v: View) {
        // Nothing happens when the selected position is not below the item count, which includes
        // an empty list.
        if (listAdapter.selectedPosition< listAdapter.getItems().size) {
            val uItem = listAdapter.getItems()[listAdapter.selectedPosition]
            // For lucky-draw and special items, below 5 counted ads the wallet dialog opens. From
            // 5 on, withdrawal starts only if gold covers the primary config's coinCount,
            // remainCount is positive and additional.canWithDraw is true; any null in that chain
            // fails. For example, gold 300 against coinCount 500 shows LuckyDrawDialog.
            if (uItem.isLuckyDraw || uItem.isSpecialItem) { // 幸运抽奖
                if (WalletManager.getAdCount() >= 5) {
                    if (WalletManager.getPrimaryConfig()
                            ?.let { WalletManager.goldFlow.value >= it.coinCount } == true
                        && (WalletManager.getPrimaryConfig()?.remainCount?:0) > 0
                        && WalletManager.getPrimaryConfig()?.additional?.canWithDraw?:false
                    ) {
                        startWithdraw()
                    } else {
                        LuckyDrawDialog.show(supportFragmentManager, listAdapter.getItems()[listAdapter.selectedPosition])
                    }
                } else {
                    showLuckyDrawDialog()
                }
            } else {
                // Ordinary items withdraw at once when coins cover needCount and cash is non-null;
                // otherwise a loading dialog shows and a type-2000 ad loads, and
                // WithdrawClickAdListener handles the result.
                if (WalletManager.coinFlow.value >= uItem.needCount
                    && uItem.cash != null
                ) {
                    startWithdraw()
                } else { // 广告
                    showAdLoadingDialog()
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = WithdrawClickAdListener(this@CWalletActivity),
                        scope = lifecycleScope
                    )
                }
            }
        }
    }
    /**
     * The primary config is passed as a JSON string argument; a null config gives the text "null"
     * because toString is called on the null result.
     */
    private fun showLuckyDrawDialog() {
        val luckyDialog = createWalletDialog().also {
            it.arguments = Bundle().apply {
                putString("", WalletManager.getPrimaryConfig()?.toJson().toString())
            }
            // Repeats onWithdrawClick's three-part gold, remainCount and canWithDraw test. On
            // failure, LuckyDrawDialog is shown through this dialog's child fragment manager, so
            // it stacks above the dialog.
            it.setCallback(object : WalletListener {
                override fun onWalletItem(walletItemData: WalletItemData?) {
                    if (WalletManager.getPrimaryConfig()
                            ?.let { config -> WalletManager.goldFlow.value >= config.coinCount } == true
                        && (WalletManager.getPrimaryConfig()?.remainCount?:0) > 0
                        && WalletManager.getPrimaryConfig()?.additional?.canWithDraw ?: false
                    ) {
                        startWithdraw()
                    } else {
                        LuckyDrawDialog.show(it.childFragmentManager, listAdapter.getItems()[listAdapter.selectedPosition])
                    }
                }
            })
            // Closing the dialog loads a further ad without the ad dialog, and only while fewer
            // than 5 ads are counted.
            it.setDismissCallback(object : DismissListener {
                override fun onDismiss(activity: FragmentActivity) {
                    if (WalletManager.getAdCount() < 5) {
                        loadAd(showAdDialog = false)
                    }
                }
            })
        }
        DialogHelper.show(
            "",
            "",
            supportFragmentManager,
            "",
            "",
            luckyDialog,
            supportFragmentManager
        )
    }
    /**
     * 互动引导
     */
    private fun showGuide() {
        SoundPlayer.play(R.raw.Ah1Ahh26hh)
        // The highlight targets the first four grid cells, read at the moment the guide is built.
        val builder = GuideBuilder()
            .setTargetView(
                gridLayoutManager.findViewByPosition(0),
                gridLayoutManager.findViewByPosition(1),
                gridLayoutManager.findViewByPosition(2),
                gridLayoutManager.findViewByPosition(3)
            )
            .setAlpha(216)
            .setHighTargetCorner(20)
            .setOutsideTouchable(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }
                // Dismissing the guide opens the lucky-draw dialog, so the first visit flows from
                // the guide into that dialog.
                override fun onDismiss() {
                    showLuckyDrawDialog()
                }
            })
            .addComponent(WalletGuideFirstStep())
            .addComponent(WalletGuideSecondStep())
        builder.createGuide()?.show(this)
        // The guide is marked shown right after the show request, even when createGuide returns
        // null.
        WalletManager.markGuideShown()
    }

    /**
     * 加载并展示广告
     */
    private fun loadAd(showAdDialog: Boolean) {
        // Loads a type-1020 ad and, once it is loaded, requests the next one ahead of time, then
        // shows this one inside binding.layout. WithdrawAdListener receives the dialog flag. A
        // failed load does nothing.
        AdManager.getInstance().loadAd(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 再次预加载
                    AdManager.getInstance().preloadAd(1020)
                    adFlyweight.show (
                        activity = this@CWalletActivity,
                        container = binding.layout,
                        listener = WithdrawAdListener(showAdDialog,this@CWalletActivity)
                        )
                }
                override fun onAdFailed() {
                }
            },
            scope = lifecycleScope
        )

    }
    /**
     * A withdrawal needs a logged-in user. The logged-in path shows a waiting dialog, and its
     * dismissal tracks a show event and loads a type-2000 ad handled by WithdrawAdCallback. The
     * preload is requested while that dialog is up, before the dismissal's load call.
     */
    private fun startWithdraw() {
        ClickTracker.trackClick("")
        if (UserManager.isLoggedIn()) {
            showLoadingText("")
            val listener = object : DismissListener {
                override fun onDismiss(activity: FragmentActivity) {
                    ClickTracker.trackShow("")
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = WithdrawAdCallback(this@CWalletActivity),
                        scope = lifecycleScope
                    )
                }
            }
            WithdrawWaitDialog.newInstance().also {
                it.dismissListener = listener
            }.show(supportFragmentManager, "")
            AdManager.getInstance().preloadAd(2000)
        } else {
            // 显示微信授权弹窗
            WechatEmpowerDialog().also {
                // The empower listener is given the dialog itself, so it can act on the same
                // instance.
                it.setEmpowerListener(WechatEmpowerCallback(it))
            }.apply {
                show(supportFragmentManager, "")
            }
        }
    }


    /**
     * After super.onDestroy, a TaskTag event is posted on the app-wide bus with zero delay, and
     * then a non-dialog ad load is requested.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 发送任务事件
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(TaskTag::class.java.name, TaskTag(""), 0L)
        loadAd(showAdDialog = false)
    }
    /**
     * 金币数刷新动画
     */
    internal fun animateCoinNum(coinNum: Int) {
        // launchWhenResumed holds the update until the activity is resumed, so a coin change while
        // paused shows on return.
        lifecycleScope.launchWhenResumed {
            // Float division. For example, coinNum 5000 with a rate of 1000 displays "5.0", and
            // 12345 with a rate of 10000 displays "1.2345". A zero rate gives a float infinity
            // rather than an exception.
            binding.balance.text = (coinNum.toFloat() / TaskManager.getConfig().getRate()).toString()
            ButtonAnimations.createGrowAnimator(binding.balance).start()
        }
    }
}
