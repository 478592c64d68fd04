/*
 * Shows a list of font-scale options and, after an ad or the onboarding dialog, applies the chosen
 * scale once the app holds the permission to write system settings. initViews fills the adapter
 * from the view model and registers the item click handler. A click stores the option in
 * fontScale, which every later step reads. Outside the first-task period a click leads to
 * showLoadingAd, whose callbacks end in checkWritePermission. That path either applies the scale
 * or goes through requestWritePermission, whose result comes back through onActivityResult with
 * request code 1030, and onResume continues the flow when an ad click set
 * FirstTaskManager.pendingShow.
 */
package com.bw.ui_measure.font

import adload.AdLoadCallback as AdFetchCallback
import adload.AdManager
import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import app.ads3.FirstTaskManager
import app.tracking.AdReporter
import task.FirstTaskState
import app.lifecycle2.ActivityHandler
import app.lifecycle2.ActivityTracker
import app.lifecycle2.ClickListener
import envcheck.EnvChecker
import app.util3.Toaster
import app.state.DeviceInfo
import app.tracking.EventTracker
import app.view.WindowHelper
import overlay.RewardTipsOverlay
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.readRewardStage as readRewardMode
import com.bw.ad.dialog.RequestPermissionDialog
import com.bw.ad.dialog.ScanLoadingDialog
import com.bw.ui_measure.databinding.FragmentFontMagnifierBinding
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 字体放大镜
 *
 * 字体放大镜页面：展示字体大小选项，选择后通过系统设置修改权限应用字体大小。
 *
 * 核心特性：
 * - 字体大小选项：通过FontMagnifierAdapter字体列表适配器渲染展示
 * - 首次引导：FirstTaskState.isActive()检查是否处于新手引导期，是时延迟2秒弹出 MagnifierNoviceDialog 引导页
 * - 权限检查：checkWritePermission() 检测 Settings.System.canWrite 写权限，无权限时展示 RequestPermissionDialog 引导用户手动授权
 * - 字体应用：applyFontScale() 更新字体列表并展示 FontUpdateSuccessDialog 成功提示
 * - 广告：showLoadingAd() 展示加载弹窗并加载广告，广告展示后检查写权限
 */
class SFontMagnifierFragment :
    BaseFragment<FragmentFontMagnifierBinding>() {

    /**
     * 首次引导标记
     *
     * 标记新手引导弹窗 MagnifierNoviceDialog 是否已展示。
     */
    private var noviceShown = false
    
    /**
     * Turns a font scale into the option list: on start it is called with the configuration scale,
     * and after applyFontScale with the scale just applied.
     */
    val viewModel by viewModels<FontMagnifierViewModel>()

    /** 字体列表适配器 */
    private val fontAdapter by lazy { FontMagnifierAdapter(requireActivity()) }
    /** 字体更新成功弹窗 — 字体应用成功后显示成功提示 */
    private val successDialog by lazy { FontUpdateSuccessDialog() }

    /**
     * 广告加载弹窗
     *
     * 延迟初始化（by lazy）。
     * 加载广告时显示，广告就绪或加载失败时关闭。
     */
    private val loadingDialog: ScanLoadingDialog by lazy {
        // One instance, created on first use, serves every showLoadingAd call, and its argument
        // pair is set only once here; it is dismissed in onAdReady or onAdFailed of the slot-2004
        // load.
        ScanLoadingDialog().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }
    }

    /** 当前选中的字体放大倍数 */
    var fontScale: Float? = 1.2f

    /**
     * Used as the prefix of every event name this fragment reports, so each event is tied to this
     * page.
     */
    override fun getPageName(): String = StringDecoder.decode("", "")

    /**
     * Runs before any click can happen, so the 2004 prefetch started here can serve the first
     * showLoadingAd call.
     */
    override fun initViews() {
        
        // 预加载广告，缩短后续展示等待时间
        AdManager.AdSlot.getDefault().prefetchAd(2004)
        
        with(binding.infoText) {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The top margin is the status bar height plus the title bar dimension, both in
            // pixels, and the sum is truncated by toInt: for example 63 + 140.0f gives 203.
            lp.setMargins(0, (WindowHelper.getStatusBarHeight(requireContext()) + this@SFontMagnifierFragment.resources.getDimension(R.dimen.title_bar_height)).toInt(), 0, 0)
        }

        binding.fontList.adapter = fontAdapter
        // Seeds the list from the scale the system configuration reports now, such as 1.0, not
        // from the 1.2f default held in fontScale.
        fontAdapter.updateItems(viewModel.buildItems(resources.configuration.fontScale), true)
        
        if (FirstTaskState.isActive()) {
            // 2秒后显示放大镜弹窗（首个任务）
            lifecycleScope.launchWhenResumed {
                delay(2000)
                
                // 显示弹窗
                if(!noviceShown) {
                    // noviceShown is checked again after the delay because a click during those 2
                    // seconds may already have shown the dialog.
                    showNoviceDialog()
                }
            }
        }
        
        // 设置字体选项点击监听器
        fontAdapter.setItemClickListener(object : ClickListener<FontMagnifierViewModel.FontScaleOption>{
            // Only this handler carries the M annotation; checkWritePermission and
            // requestWritePermission do their own runtime SDK checks.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onItemClick(item: FontMagnifierViewModel.FontScaleOption) {
                // Stored before branching because showNoviceDialog passes this value to the dialog
                // and checkWritePermission later applies it.
                fontScale = item.fontScale
                
                if (!FirstTaskState.isActive()) {
                    showLoadingAd()
                } else {
                    // 处于新手引导期，检查是否已展示过弹窗
                    if (!noviceShown) {
                        // 未展示过，显示引导弹窗
                        showNoviceDialog()
                    }
                }
            }
        })


    }

    /**
     * 判断是否拥有修改系统设置的权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun canWriteSettings(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }

    /**
     * 打开授权引导页
     */
    private fun openGuide() {
        // Started straight after the settings intent in requestWritePermission, so the guide
        // activity is launched after the system settings screen.
        startActivity(
            Intent(
                requireActivity(),
                GuideActivity::class.java
            )
        )
    }

    /**
     * 展示广告
     */
    private fun showOnboardingAd() {
        // Only called from onActivityResult when permission was refused; its callbacks only report
        // events and never return to the permission flow, and lifecycleScope ties the load to this
        // fragment's lifecycle.
        AdManager.AdSlot.getDefault().loadAd(1020, callback = object : AdFetchCallback {
            override fun onAdReady(adFlyweight: AdPresenter) {
                EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))

                adFlyweight.showIn(requireActivity(), binding.rootLayout, object :

                    AdEventListener {
                    override fun onAdShown() {
                        EventTracker.recordEvent(getPageName() + StringDecoder.decode("", ""))
                    }

                    override fun onAdClicked() {
                        EventTracker.recordClick(getPageName() + StringDecoder.decode("", ""))
                    }

                    override fun onAdError(error: AdErrors) {
                        EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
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
                        // Only uuid, adId and requestId are forwarded; every other position gets
                        // an empty string.
                        AdParamChecks.checkAdParams("","",uuid,"","",adId,"","",requestId)
                        EventTracker.sendEvent(getPageName() + StringDecoder.decode("", ""))
                    }

                })
            }

            override fun onAdFailed() {
                EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    /**
     * 展示放大镜新手引导弹窗
     */
    private fun showNoviceDialog() {
        // Set before the null check and before showing, so neither the delayed coroutine nor a
        // later click opens a second copy; if fontScale is null the flag is still set and nothing
        // is shown.
        noviceShown = true
        fontScale?.let {
            MagnifierNoviceDialog.newInstance(it).apply {
                confirmHandler = object : ActivityHandler{
                    override fun show(activity: FragmentActivity) {
                        // On confirm, the dialog's own fontScale replaces the value stored from
                        // the click, and that is the value later applied.
                        this@SFontMagnifierFragment.fontScale = this@apply.fontScale
                        
                        // 获取奖励方式
                        val rewardMode = readRewardMode()
                        
                        // When the reward mode read here equals the decoded constant, confirmation
                        // goes through the loading ad; any other value goes straight to the
                        // settings permission request.
                        if (rewardMode == StringDecoder.decode("", "")) {
                            showLoadingAd()
                        } else{
                            requestWritePermission()
                        }
                    }
                }
            }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * 检查系统设置修改权限，已授权时直接应用字体，未授权时展示权限引导
     */
    private fun checkWritePermission() {
        // Below M the flow stops with a toast and no scale is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireActivity())) {
                // 已授权，直接应用选择的字体
                fontScale?.let { applyFontScale(it) }
            } else {
                // 未授权，显示权限引导弹窗
                RequestPermissionDialog.newInstance( StringDecoder.decode("", "")).apply {
                    // Tapping the dialog leads to requestWritePermission, which opens the system
                    // settings screen for this package.
                    setPermissionListener(object :
                        RequestPermissionDialog.PermissionListener {
                        override fun onClick() {
                           requestWritePermission()
                        }
                    })
                }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * 更新字体列表，展示成功提示弹窗
     */
    private fun applyFontScale(fontScale: Float) {
        // The list is rebuilt from the applied scale so the chosen option shows as current; this
        // method itself writes no system setting.
        fontAdapter.updateItems(viewModel.buildItems(fontScale), true)
        // successDialog is a single lazy instance, so its fontScale is overwritten before each
        // show.
        successDialog.apply {
            this.fontScale = fontScale
        }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 展示广告加载弹窗并加载广告，广告展示后检查写权限并应用字体。
     */
    private fun showLoadingAd (){
        // 展示广告加载弹窗
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // Reported when the loading dialog opens, before the slot-2004 result is known.
        EventTracker.pushEvent(getPageName() + StringDecoder.decode("", ""))
        // 广告加载成功后展示广告并处理后续逻辑
        AdManager.AdSlot.getDefault().loadAd(2004, callback = object : AdFetchCallback {

            override fun onAdReady(adFlyweight: AdPresenter) {
                // Closed first so the ad is not covered by the loading dialog; onAdError below
                // does not need to close it again.
                loadingDialog.dismissAllowingStateLoss()

                EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))

                adFlyweight.showIn(requireActivity(), binding.rootLayout ,object : AdEventListener {

                    override fun onAdShown() {
                        EventTracker.recordEvent(getPageName() + StringDecoder.decode("", ""))
                    }

                    // A click does not move the font flow on by itself; it shows a tips overlay
                    // and starts a delayed follow-up ad.
                    override fun onAdClicked() {
                        // 上报广告点击事件
                        EventTracker.recordClick(getPageName() + StringDecoder.decode("", ""))
                        
                        // 在当前 Activity 上展示提示浮层
                        ActivityTracker.instance.currentActivity?.let { currentActivity ->
                            RewardTipsOverlay.showOverlay(
                                currentActivity,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        }
                        // Runs in lifecycleScope, so if the fragment is destroyed within the 6
                        // seconds the follow-up never loads.
                        lifecycleScope.launch {
                            // 预加载广告
                            AdManager.AdSlot.getDefault().prefetchAd(1025)
                            // 延迟6秒后刷新设备信息，条件不满足时加载并展示另一条广告
                            delay(6000)
                            DeviceInfo.instance.refresh()
                            // The slot-1025 ad is loaded only when EnvChecker.isRestricted returns
                            // false, after DeviceInfo has been refreshed.
                            if (!EnvChecker.isRestricted()) {
                                EventTracker.pushEvent(getPageName() + StringDecoder.decode("", ""))

                                AdManager.AdSlot.getDefault().loadAd(1025, callback = object : AdFetchCallback {
                                    override fun onAdReady(adFlyweight: AdPresenter) {
                                        AdReporter.EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
                                        // Shown in whichever activity is current after the click,
                                        // which may not be this fragment's activity; nothing is
                                        // shown if there is none.
                                        ActivityTracker.instance.currentActivity?.let { currentActivity ->

                                            adFlyweight.showIn(currentActivity, binding.rootLayout, object : AdEventListener {
                                                override fun onAdShown() {
                                                    EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
                                                }

                                                override fun onAdClicked() {
                                                    // Setting this makes the next onResume of this
                                                    // fragment call checkWritePermission, so returning
                                                    // after the click continues the font flow.
                                                    FirstTaskManager.pendingShow = true
                                                    AdReporter.EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
                                                    ActivityTracker.instance.currentActivity?.let { currentActivity ->
                                                        RewardTipsOverlay.showRewardOverlay(
                                                            currentActivity,
                                                            StringDecoder.decode("", ""),
                                                            StringDecoder.decode("", "")
                                                        )
                                                    }
                                                }

                                                override fun onAdError(error: AdErrors) {
                                                    EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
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
                                                    AdParamChecks.checkAdParams(
                                                        "",
                                                        "",
                                                        uuid,
                                                        "",
                                                        "",
                                                        adId,
                                                        "",
                                                        "",
                                                        requestId
                                                    )
                                                    // Cleared on the price report, so onResume does not
                                                    // repeat the permission check for this ad; if the
                                                    // report comes after onResume already ran, the flag
                                                    // is only cleared again.
                                                    FirstTaskManager.pendingShow = false
                                                    EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
                                                }

                                            })
                                        }
                                    }

                                    override fun onAdFailed() {
                                        EventTracker.reportEvent(getPageName() + StringDecoder.decode("", ""))
                                    }
                                }, scope = lifecycleScope)

                            }
                        }

                    }

                    // A failed show still leads to the permission check, so the user can reach the
                    // font change without the ad.
                    override fun onAdError(error: AdErrors) {
                        // 广告展示失败，直接检查写权限
                        checkWritePermission()
                        Toaster.showToast(StringDecoder.decode("", ""))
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
                        // Only uuid, adId and requestId are forwarded; every other position gets
                        // an empty string.
                        AdParamChecks.checkAdParams("","",uuid,"","",adId,"","",requestId)
                        EventTracker.sendEvent(getPageName() + StringDecoder.decode("", ""))

                        // The permission check runs on the price report, not on onAdShown, and
                        // slot 2000 is prefetched first.
                        AdManager.AdSlot.getDefault().prefetchAd(2000)
                        checkWritePermission()
                    }

                })
            }

            // A failed load also continues to the permission check; the loading dialog is
            // dismissed only after that check has started any dialog of its own.
            override fun onAdFailed() {
                Toaster.showToast(StringDecoder.decode("", ""))
                checkWritePermission()
                loadingDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * 引导用户跳转系统设置页授予写权限，后续授权结果通过 Activity 回调返回
     */
    private fun requestWritePermission() {
        // Below M this method does nothing, unlike checkWritePermission, which shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireActivity())) {
                // 已授权状态，直接应用选择的字体
                checkWritePermission()
                
                // When permission is already held, the request is skipped and checkWritePermission
                // applies the stored scale.
                FirstTaskState.markShown()
            } else {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse(StringDecoder.decode("", "") + requireContext().packageName)
                // Cleared before leaving for the settings screen; nothing shown here sets it back.
                ActivityTracker.broadcastEnabled = false
                // Request code 1030 is the only code onActivityResult handles; any other code is
                // left to the super call.
                startActivityForResult(intent, 1030)
                
                // FirstTaskState.markShown is called in both branches, so the first-task state is
                // marked whether or not permission was already held.
                FirstTaskState.markShown()
                // The guide is opened after the settings intent, so both activities are launched
                // from one call.
                openGuide()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentFontMagnifierBinding {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        return FragmentFontMagnifierBinding.inflate(inflater,parent,false)
    }

    /**
     * 系统设置权限回调，授权成功后应用字体，未授权时展示广告
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1030) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查权限并应用字体
                if (Settings.System.canWrite(requireActivity())) {
                    if (Settings.System.canWrite(requireActivity())) {
                        // The scale applied is the one stored by the last click or novice dialog
                        // confirmation, not anything the settings screen returned.
                        fontScale?.let { applyFontScale(it) }
                    }
                } else {
                    // On refusal, an event is flushed and a toast shown, then the slot-1020 ad is
                    // loaded; the permission request is not repeated automatically.
                    EventTracker.flushEvent(getPageName() + StringDecoder.decode("", ""))

                    Toaster.showToast(StringDecoder.decode("", ""))
                    // 用户未授权，展示广告
                    showOnboardingAd()
                }
            } else {
                // Below M a toast is shown and no scale is applied.
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        
        // 广告点击后返回页面时检查写权限
        if (FirstTaskManager.pendingShow) {
            // Marking the novice dialog as shown keeps the delayed first-task coroutine from
            // opening it on top of the permission flow.
            noviceShown = true
            checkWritePermission()
            // Cleared after the check so the next resume without a new ad click does not run it
            // again.
            FirstTaskManager.pendingShow = false
        }
    }
}
