/*
 * Runs a scan home screen: a menu list, several fixed tap targets and an optional scan button,
 * each opening a measuring or capture activity. On start, prefs flags choose one of two paths: a
 * novice dialog after 2 s unless the scan button was already tapped, or a guide overlay over
 * lottieView after 500 ms. The novice dialog's handler shows a shared loading dialog and calls
 * launchScanFlow, which loads ad 1020 unless the app is ad-free. Load failure, a show error or a
 * price report then brings up the guide overlay, and closing that overlay opens the scan activity
 * with type 11. scanClicked and guideDismissed are shared between click handlers, delayed
 * coroutines and guide callbacks.
 */
package com.bw.ad

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback as AdCallback
import adload.AdManager
import app.ads3.AdPrefs
import app.ads3.FirstTaskManager
import app.lifecycle2.ActivityHandler
import app.lifecycle2.ActivityTracker
import app.lifecycle2.ClickListener
import config.AppConfig
import app.state.DeviceInfo
import com.binioter.guideview.Component
import menu.MenuItems
import app.gallery.TipItem
import app.ui.reward.RewardToast
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.BaseViewModel
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.bw.ad.dialog.ScanLoadingDialog
import com.bw.ad.dialog.ScanNoviceDialog
import com.bw.ui_measure.EasyQrActivity
import com.bw.ui_measure.databinding.FragmentScanHomeBinding
import com.bw.ui_measure.databinding.LayoutGuideScanHomeBinding
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanHomeFragment : BaseFragment<FragmentScanHomeBinding>() {
    private val viewModel by viewModels<BaseViewModel>()
    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first touched
     * in initViews.
     */
    private val menuAdapter by lazy { ScanMenuAdapter(requireActivity()) }
    /**
     * Set by the scan button tap and read by the delayed coroutine in initViews, so a tap within
     * the first 2 s stops the automatic novice dialog.
     */
    private var scanClicked = false
    private var guideView: Guide? = null
    /**
     * Set in the guide's onDismiss and read by the countdown's onComplete, so a guide already
     * closed by a tap is not dismissed a second time. It is never set back to false.
     */
    private var guideDismissed = false
    /**
     * Created once and reused, so launchScanFlow and the novice handler show and dismiss the same
     * instance.
     */
    private val loadingDialog by lazy {
        ScanLoadingDialog().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentScanHomeBinding.inflate(inflater, container, false)
    override fun getPageName() = StringDecoder.decode("", "")

    override fun initViews() {
        // The scan button stays hidden unless flag one is on.
        if (AdPrefs.isFlagOneEnabled()) {
            getBinding().scanButton.visible()
        }
        getBinding().recyclerView.adapter = menuAdapter
        menuAdapter.setItems(MenuItems.getItems())
        menuAdapter.itemClickListener = object : ClickListener<TipItem> {
            override fun onItemClick(t: TipItem) {
                // Routes by item type: 1 opens EasyQrActivity, 15 opens the distance and height
                // activity with 15, and any other type, e.g. 7, opens NewCatchPhotoActivity with
                // 7.
                when (t.type) {
                    1 -> {
                        EasyQrActivity.start(requireContext())
                    }
                    15 -> {
                        openScanActivity(15)
                    }
                    else -> {
                        NewCatchPhotoActivity.start(requireContext(), t.type)
                    }
                }
            }

        }
        getBinding().scanButton.setOnClickListener { view ->
            scanClicked = true
            view.gone()
            showNoviceDialog()
        }

        // Runs on the fragment's lifecycleScope, so the delay is cancelled, and nothing is shown,
        // if the lifecycle is destroyed first.
        lifecycleScope.launch {
            // The first true branch wins: with both flags on, only the novice dialog path runs.
            // With neither flag on, nothing is shown.
            when {
                AdPrefs.isFlagOneEnabled() -> {
                    delay(2000)
                    if (!scanClicked) {
                        showNoviceDialog()
                    }
                }
                AdPrefs.isFlagThreeEnabled() -> {
                    delay(500)
                    showGuideOverlay()
                }
            }
        }
        // Each tap target passes a fixed type, 11 to 14, to openScanActivity.
        getBinding().lottieView.setOnClickListener { openScanActivity(11) }
        getBinding().secondItemView.setOnClickListener { openScanActivity(12) }
        getBinding().leftImage.setOnClickListener { openScanActivity(13) }
        getBinding().rightImage.setOnClickListener { openScanActivity(14) }
        // Issued on every initViews call, whatever the flags.
        AdManager.instance.requestAd(2000)
    }


    /**
     * Called only from onActivityResult. It loads ad 1020 and shows it in rootLayout, forwarding
     * only the price report; click, show, error and load failure are ignored.
     */
    private fun loadAndShowAd() {
        AdManager.instance.loadAd(1020, callback = object : AdCallback {
            override fun onAdLoaded(ad: AdPresenter) {
                // Requests 1020 again right after the load, before the loaded ad is shown.
                AdManager.instance.requestAd(1020)
                ad.show(requireActivity(), getBinding().rootLayout, object : AdEventListener {
                    override fun onAdPriceReported(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        // Only uuid, adId and requestId are forwarded. slotId, platformId, price
                        // and adActivityTime are dropped.
                        AdParamChecks.report(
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
                    }

                    override fun onAdClicked() {}

                    override fun onAdShown() {}

                    override fun onAdError(adError: AdErrors) {}
                })
            }

            override fun onAdFailed() {}
        }, lifecycleScope = lifecycleScope)
    }

    /**
     * Builds a new dialog on each call; nothing happens until the dialog invokes its showHandler.
     */
    private fun showNoviceDialog() {
        ScanNoviceDialog().apply {
            showHandler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    // Uses the dialog's own activity, not the handler's parameter. The loading
                    // dialog goes up before launchScanFlow, and each branch there dismisses it.
                    loadingDialog.show(this@apply.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                    launchScanFlow()
                }
            }
        }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Each call builds a new guide and replaces guideView. Outside touches are disabled, so only
     * the guide content or the countdown closes it.
     */
    private fun showGuideOverlay() {
        guideView = GuideBuilder()
            .setTargetView(getBinding().lottieView)
            .setAlpha(216)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
            .setOutsideTouchable(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}

                override fun onDismiss() {
                    // Every dismissal, by tap or by countdown, ends here and opens the scan
                    // activity with type 11.
                    guideDismissed = true
                    openScanActivity(11)
                }
            })
            .addComponent(object : Component {
                override fun getFitPosition() = 32
                override fun getXOffset() = 0
                override fun getYOffset() = 0
                override fun getAnchor() = 4

                override fun createView(inflater: LayoutInflater): View {
                    val guideBinding = LayoutGuideScanHomeBinding.inflate(inflater)

                    // Counts down on the guide and closes it at the end unless it was already dismissed
                    CountdownLauncher.launchCountdown(4, lifecycleScope, updateText = { seconds ->
                        guideBinding.countText.text = StringDecoder.decode("", "") + seconds + ""
                    }, onComplete = {
                        if (!guideDismissed) {
                            guideView?.dismiss()
                        }
                    })

                    val rootView = guideBinding.rootView
                    // A tap anywhere on the guide content dismisses it, which runs onDismiss
                    // above.
                    rootView.setOnClickListener { guideView?.dismiss() }
                    return rootView
                }
            })
            .createGuide()
        guideView?.show(requireActivity())
    }

    private fun openScanActivity(type: Int) {
        // All fixed-type entry points funnel through this single launch call.
        NewDistanceHeightActivity.start(requireActivity(), type)
    }

    /**
     * Runs after the novice dialog's handler has shown the loading dialog.
     */
    private fun launchScanFlow() {
        // Hides the scan button even when the dialog opened automatically.
        getBinding().scanButton.gone()
        DeviceInfo.instance.refresh()
        // When ad-free, only the loading dialog is dismissed: no events, no ad and no guide
        // overlay.
        if (!AppConfig.isAdFree()) {
            EventTracker.reportEvent("${getPageName()}${StringDecoder.decode("", "")}")
            AdManager.instance.loadAd(1020, callback = object : AdCallback {
                override fun onAdLoaded(ad: AdPresenter) {
                    loadingDialog.dismissAllowingStateLoss()
                    EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
                    // If no activity is current, `?: return` leaves onAdLoaded after the loading
                    // dialog is dismissed, so neither the ad nor the guide appears.
                    ad.show(ActivityTracker.instance.currentActivity ?: return, getBinding().rootLayout, object : AdEventListener {
                        override fun onAdError(adError: AdErrors) {
                            EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
                            showGuideOverlay()
                        }

                        override fun onAdClicked() {
                            EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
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
                            AdParamChecks.report(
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
                            // Clears the adShowing flag that onAdShown set, then brings up the
                            // guide overlay, as on an error.
                            FirstTaskManager.adShowing = false
                            EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
                            showGuideOverlay()
                        }

                        override fun onAdShown() {
                            // Turns off flag one, which initViews reads for the scan button and
                            // the automatic novice dialog.
                            AdPrefs.disableFlagOne()
                            AdPrefs.setStyle(1)
                            FirstTaskManager.adShowing = true
                            EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
                            ActivityTracker.instance.currentActivity?.let { activity ->
                                RewardToast.showRewardPopup(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            }
                            // Requests 1020 again once the ad is on screen.
                            AdManager.instance.requestAd(1020)
                        }
                    })
                }

                // Load failure takes the same route as a show error: loading dialog closed, event
                // logged, guide shown.
                override fun onAdFailed() {
                    loadingDialog.dismissAllowingStateLoss()
                    EventTracker.trackEvent("${getPageName()}${StringDecoder.decode("", "")}")
                    showGuideOverlay()
                }
            }, lifecycleScope = lifecycleScope)
        } else {
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches on resultCode alone, whatever the requestCode; only 1000 triggers loadAndShowAd,
        // and other codes are ignored.
        when (resultCode) {
            1000 -> {
                loadAndShowAd()
            }
        }
    }
}
