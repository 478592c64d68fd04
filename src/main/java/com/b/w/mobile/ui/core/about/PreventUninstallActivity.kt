/*
 * Shows a page with back, help, cancel and uninstall buttons plus an ad area. initViews colours
 * the status bar, pushes the statusBar view down by the system status bar height, routes all four
 * buttons to this activity's onClick, then calls loadAd with 1020. Once an ad loads, it is shown
 * in adContainer, and its show, click, error and price events are each sent to EventTracker. Every
 * button logs a click and closes the page; help first calls WebLauncher.open, and uninstall first
 * calls openAppDetails.
 */
package com.b.w.mobile.ui.core.about

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import app.error.AdErrors
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppUtils
import app.view.WindowHelper
import web.WebLauncher
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.ActivityPreventUninstallBinding

/**
 * 防卸载页
 */
class PreventUninstallActivity : BaseActivity(), View.OnClickListener {

    /**
     * The JvmName is needed because the property's default JVM getter, getViewModel, would clash
     * with the getViewModel override below.
     */
    @get:JvmName("getViewModelBacking") private val viewModel by viewModels<BaseViewModel>()
    /**
     * The synchronized lazy inflates the binding once, so every getViewBinding call returns the
     * same views and onClick's reference comparisons can match.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityPreventUninstallBinding.inflate(layoutInflater)
    }

    /**
     * Every tracking event below starts with this page name.
     */
    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getViewBinding(): ActivityPreventUninstallBinding = bindingLazy.value

    override fun initViews() {
        // If the decoded text does not parse as a colour, runCatching swallows the parse exception
        // and white is used.
        val statusColor = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.WHITE)
        WindowHelper.setStatusBarColor(this, statusColor, true)

        // The cast requires statusBar to sit inside a ConstraintLayout; the top margin equals the
        // system status bar height so the view starts below it.
        val statusBarLayoutParams = getViewBinding().statusBar.layoutParams as ConstraintLayout.LayoutParams
        statusBarLayoutParams.setMargins(0, WindowHelper.getStatusBarHeight(this), 0, 0)
        getViewBinding().statusBar.refresh()

        getViewBinding().backButton.setOnClickListener(this)
        getViewBinding().helpButton.setOnClickListener(this)
        getViewBinding().cancelButton.setOnClickListener(this)
        getViewBinding().uninstallButton.setOnClickListener(this)

        EventTracker.trackAdRequest("${getPageName()}${StringDecoder.decode("", "")}")
        AdManager.getInstance().loadAd(1020, callback = object : AdRequestCallback {
            override fun onAdLoaded(ad: AdPresenter) {
                EventTracker.trackAdLoad("${getPageName()}${StringDecoder.decode("", "")}")
                ad.show(this@PreventUninstallActivity, getViewBinding().adContainer, object : AdEventListener {
                    override fun onAdShown() {
                        EventTracker.trackAdShow("${getPageName()}${StringDecoder.decode("", "")}")
                    }

                    override fun onAdClicked() {
                        EventTracker.trackAdEvent("${getPageName()}${StringDecoder.decode("", "")}")
                    }

                    override fun onAdError(adError: AdErrors) {
                        EventTracker.trackAdEvent("${getPageName()}${StringDecoder.decode("", "")}")
                    }

                    // Only uuid, adId and requestId from the report reach the parameter check, and
                    // the revenue event is logged after that check runs.
                    override fun onAdPriceReported(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String,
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

                        EventTracker.trackAdRevenue("${getPageName()}${StringDecoder.decode("", "")}")
                    }
                })
            }

            // A failed load goes through trackAdLoad, the same tracker method as a successful
            // load.
            override fun onAdFailed() {
                EventTracker.trackAdLoad("${getPageName()}${StringDecoder.decode("", "")}")
            }
        }, scope = lifecycleScope)
    }

    /**
     * Views are matched by reference against the binding's buttons; a click from any other view
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (v == getViewBinding().backButton) {
            EventTracker.trackClick("${getPageName()}${StringDecoder.decode("", "")}")
            finish()
        } else if (v == getViewBinding().helpButton) {
            // Help opens the web page first and only then logs the click and closes this page.
            WebLauncher.open(this)
            EventTracker.trackClick("${getPageName()}${StringDecoder.decode("", "")}")
            finish()
        } else if (v == getViewBinding().cancelButton) {
            EventTracker.trackClick("${getPageName()}${StringDecoder.decode("", "")}")
            finish()
        } else if (v == getViewBinding().uninstallButton) {
            EventTracker.trackClick("${getPageName()}${StringDecoder.decode("", "")}")
            // This page does not uninstall anything itself; it calls openAppDetails and then
            // closes.
            AppUtils.instance.openAppDetails(this)
            finish()
        }
    }
}
