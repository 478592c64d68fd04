/*
 * Shows a full-screen reward result for a coin amount taken from the launching Intent and can
 * offer to double it through a rewarded ad. initViews reads the extras and draws the amount.
 * Outside firstLoading it also loads a secondary ad (1040) into adContainer; in firstLoading,
 * updateView requests the rewarded ad (2000) at once. A price report from the rewarded ad sends
 * the reward through TaskStats, and the TaskInfo message later seen on the FlowBusCore bus adds to
 * coins and relaunches this screen. The flags needDouble, firstLoading, userClosed and adRequested
 * are shared by all callbacks and decide what finish does.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import adsize.AdSizeHelper
import app.task.reward.TaskInfo
import event.AdRewardEvent
import app.util3.Toaster
import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import config.CoinsEvent
import app.config2.TaskConfig as TaskStats
import app.error.AdErrors
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityRewardResultBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class WechatRewardActivity : BaseActivity(), View.OnClickListener, AdRequestListener {
    /**
     * True only if the caller asked for doubling and coins reaches COIN_THRESHOLD; handleClose
     * clears it. It picks the action button label and gates the CoinsEvent and popup in finish.
     */
    private var needDouble = false
    private var coins = 0
    /**
     * Read from the Intent. When true, the bottom bar is hidden, the rewarded ad is requested
     * straight away, and finish posts no CoinsEvent and shows no popup.
     */
    private var firstLoading = false
    /**
     * Set only by the close button; showRewardAd checks it first, so a later doubling request just
     * finishes.
     */
    private var userClosed = false
    /**
     * Set once by showRewardAd and never reset, so repeated taps send only one requestAd(2000).
     */
    private var adRequested = false
    /**
     * Passed as the first argument of TaskStats.reportTask and to the relaunch.
     */
    private var taskPosition = ""

    @get:JvmName("getViewModelBacking") private val viewModel by viewModels<BaseViewModel>()
    /**
     * Inflated on first access; getViewBinding and all view lookups share this one instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityRewardResultBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getViewBinding(): ActivityRewardResultBinding {
        return binding
    }

    /**
     * requestAd is given this Activity, which is itself the AdRequestListener, so this shows that
     * ad in contentLayout. A show error falls back to handleClose, and a price report is treated
     * as the reward being earned.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.show(this, binding.contentLayout, object : AdEventListener {
            override fun onAdShown() {

            }

            override fun onAdClicked() {

            }

            override fun onAdError(adError: AdErrors) {
                handleClose()
            }

            override fun onAdPriceReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                AdParamChecks.checkAdParams("", "", uuid,
                    "", "", adId, "",
                    "", requestId)
                // The result of the report is not handled here; it comes back as the TaskInfo
                // message observed in initViews.
                showLoadingText(StringDecoder.decode("", ""))
                //走奖励上报
                TaskStats.reportTask(
                    taskPosition, AdRewardEvent(
                        uuid,
                        slotId,
                        platformId,
                        adId,
                        price,
                        adActivityTime
                    )
                )
            }
        })
    }

    override fun initViews() {
        // Full screen, no dimming and match-parent size, so the page covers the whole window.
        WindowHelper.setFullscreen(this, true)
        window.setDimAmount(0f)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        needDouble = intent?.getBooleanExtra(EXTRA_NEED_DOUBLE, false) ?: false
        coins = getIntent()?.getIntExtra(EXTRA_COINS, 0) ?: 0
        taskPosition = getIntent()?.getStringExtra(EXTRA_TASK_POSITION) ?: StringDecoder.decode("", "")
        firstLoading = getIntent()?.getBooleanExtra(EXTRA_FIRST_LOADING, false) ?: false
        // Must run after coins is read: a request to double 50 coins becomes false, while 150
        // coins keeps it true.
        needDouble = needDouble && coins >= COIN_THRESHOLD
        binding.closeButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        updateView(needDouble)
        // adContainer is made visible when the secondary ad loads and hidden again on a show error
        // or once it reports a price.
        if (!firstLoading) {
            AdManager.getInstanceLazy().loadAd(1040,
                AdSizeHelper.getAdSize(this),
                resources.getDimension(R.dimen.Db2bD438bbb)
                    .toInt(),
                object : AdRequestListener {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        binding.adContainer.visible()
                        adFlyweight.show(this@WechatRewardActivity, binding.adContainer, object : AdEventListener {
                            override fun onAdShown() {

                            }

                            override fun onAdClicked() {

                            }

                            override fun onAdError(adError: AdErrors) {
                                binding.adContainer.gone()
                            }

                            override fun onAdPriceReported(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                AdParamChecks.checkAdParams("", "", uuid,
                                    "", "", adId, "",
                                    "", requestId)
                                binding.adContainer.gone()
                            }
                        })
                    }

                    override fun onAdFailed() {

                    }
                },
                lifecycleScope)
        }
        //接收领奖消息
        val viewModelProvider = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // Receives TaskInfo posts on the app-wide bus, only while at least STARTED, on the main
        // dispatcher.
        viewModelProvider.observe(
            this, TaskInfo::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { taskCompletedMessage: TaskInfo ->
            lifecycleScope.launchWhenResumed {
                // launchWhenResumed plus a 600 ms delay runs the update only while this page is
                // resumed.
                delay(600)
                // Adds the task reward to the total, e.g. 300 + 200 = 500. It opens a new copy of
                // this screen with needDouble equal to firstLoading and isFirstLoading left at its
                // default false, then finishes this one.
                coins = coins + taskCompletedMessage.taskRewardValue
                if (firstLoading) {
                    LAUNCHER.launch(
                        this@WechatRewardActivity,
                        true,
                        coins,
                        StringDecoder.decode("", "")
                    )
                } else {
                    LAUNCHER.launch(this@WechatRewardActivity, false, coins, StringDecoder.decode("", ""))
                }
                finish()
            }
        }
    }

    /**
     * Runs on a failed load or a show error. Outside firstLoading it returns to the plain collect
     * state: needDouble becomes false and the button is relabelled. In firstLoading it finishes
     * the page instead.
     */
    private fun handleClose() {
        dismissLoadingDialog()
        if (!firstLoading) {
            Toaster.showToast(StringDecoder.decode("", ""))
            needDouble = false
            updateView(false)
        } else {
            Toaster.showToast(StringDecoder.decode("", ""))
            finish()
        }
    }

    private fun showRewardAd() {
        // A prior close takes priority over a new request, then adRequested blocks duplicates.
        if (userClosed) {
            finish()
            return
        }
        if (adRequested) {
            return
        }
        adRequested = true
        showLoadingText(StringDecoder.decode("", ""))
        AdManager.getInstanceLazy().requestAd(2000, activity = this)
    }

    /**
     * In firstLoading this is reached only from initViews, because handleClose calls it only
     * outside that mode, so the rewarded ad is requested once.
     */
    private fun updateView(nd: Boolean) {
        needDouble = nd
        if (firstLoading) {
            binding.bottomBar.visibility = View.INVISIBLE
        }
        // At or above COIN_THRESHOLD the amount is formatted from coins / 10000f, e.g. 2500 gives
        // 0.25; below it a fixed text is used.
        val rewardText = if (coins >= COIN_THRESHOLD) {
            String.format(
                StringDecoder.decode("", ""),
                coins / 10000f
            )
        } else {
            StringDecoder.decode("", "")
        }
        val ssb = SpannableString(rewardText)
        // The text before the first space is enlarged to 25 dip.
        val index = rewardText.indexOf(" ")
        ssb.setSpan(
            AbsoluteSizeSpan(25, true), 0, index,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.rewardText.text = ssb
        if (needDouble) {
            binding.actionButton.setText(R.string.B9jjB545jjj)
        } else {
            binding.actionButton.setText(R.string.Cnnnn6720nC)
        }
        if (firstLoading) {
            showLoadingText(StringDecoder.decode("", ""))
            AdManager.getInstanceLazy().requestAd(2000, activity = this)
        }
    }

    override fun onAdFailed() {
        handleClose()
    }

    /**
     * Posts the final coins total only for a plain collect outside firstLoading with coins > 0.
     * Under the same needDouble and firstLoading test, the popup is posted to the main looper 200
     * ms after super.finish.
     */
    override fun finish() {
        if (!needDouble && coins > 0 && !firstLoading) {
            //发送红包数量变更事件
            val evt = CoinsEvent(coins)
            val viewModelProvider = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            viewModelProvider.post(CoinsEvent::class.java.name, evt, 0L)
        }
        super.finish()
        if (!needDouble && !firstLoading) { //非双倍领取则提示
            Handler(Looper.getMainLooper()).postDelayed({ showRewardPopup() },
                200)
        }
    }

    /**
     * Close always finishes and marks userClosed. The action button either starts the doubling ad
     * or just finishes, which then posts the coins.
     */
    override fun onClick(v: View?) {
        if (v === binding.closeButton) {
            userClosed = true
            finish()
        } else if (v === binding.actionButton) {
            if (needDouble) {
                showRewardAd()
            } else {
                finish()
            }
        }
    }

    /**
     * The companion is named LAUNCHER, which is how the TaskInfo handler calls launch.
     */
    companion object LAUNCHER {
        /**
         * Minimum coins both for offering doubling and for the formatted amount text.
         */
        const val COIN_THRESHOLD = 100

        @JvmField
        val EXTRA_COINS: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_NEED_DOUBLE: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_TASK_POSITION: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_FIRST_LOADING: String = StringDecoder.decode("", "")

        /**
         * A null context is ignored. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
         * starting an Activity from outside one requires. The transition animation is always
         * suppressed.
         */
        fun launch(
            context: Context?, needDouble: Boolean, coins: Int, taskPosition: String,
            isFirstLoading: Boolean = false
        ) {
            if (context == null) return
            val intent = Intent(context, WechatRewardActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(StringDecoder.decode("", ""), coins)
            intent.putExtra(StringDecoder.decode("", ""), needDouble)
            intent.putExtra(StringDecoder.decode("", ""), taskPosition)
            intent.putExtra(StringDecoder.decode("", ""), isFirstLoading)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

        /**
         * Shows WalletTipPopup with fixed image and string resources and a null last argument;
         * only finish calls it.
         */
        private fun showRewardPopup() {
            WalletTipPopup.showPopup(R.mipmap.A2ff346ffAf,
                R.mipmap.A444b1bbbAb,
                R.string.C895mmmm1mC,
                R.string.C1Cllll227l,
                null)
        }
    }
}
