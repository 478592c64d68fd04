/*
 * Tries to show one ad when the page opens, and closes the page with result code 1012 if the ad
 * fails to load, errors or reports its price. initViews refreshes DeviceInfo and exits early when
 * EnvChecker reports a restriction. Otherwise it asks AdManager for ad 1012 within lifecycleScope.
 * On load it preloads 1020 and shows the ad in binding.adContainer once the page is resumed. Each
 * tracker event is labelled with the page name followed by a decoded suffix.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdEventListener
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback
import adload.AdManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.ActivityNoviceSplashBinding
import app.state.DeviceInfo
import envcheck.EnvChecker
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper

class NoviceSplashActivity : BaseActivity() {

    override fun getPageName(): String = StringDecoder.decode(
        "",
        "",
    )

    /**
     * The JvmName on the getter keeps the property's generated getter from clashing with the
     * getViewModel() override below.
     */
    @get:JvmName("getViewModelBacking") private val viewModel: BaseViewModel by viewModels()
    /**
     * Inflated once, on first access, so getViewBinding and the ad's show call use the same view
     * tree.
     */
    private val binding: ActivityNoviceSplashBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityNoviceSplashBinding.inflate(layoutInflater)
    }

    override fun getViewModel() = viewModel

    override fun getViewBinding() = binding

    override fun initViews() {
        WindowHelper.setStatusBar(this, 0xFFFFFFFF.toInt(), true)
        // 拦截返回事件
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // This enabled callback handles back presses and does nothing, so back does not close
            // the page; the page closes only through finishWithResult.
            override fun handleOnBackPressed() {
            }
        })
        // The refresh runs before the check so that EnvChecker sees current device info.
        DeviceInfo.instance.refresh()
        if (EnvChecker.isRestricted()) {
            finishWithResult()
            return
        }
        DeviceInfo.instance.refresh()
        if (EnvChecker.isRestricted()) {
            finishWithResult()
            return
        }
        EventTracker.logRequest(getPageName() + StringDecoder.decode("", ""))
        // The load is bound to lifecycleScope, so it is tied to this activity's lifecycle.
        AdManager.getInstance().loadAd(
            adViewAlias = 1012,
            callExtInfo = object : AdLoadCallback {
                override fun onAdFailed() {
                    EventTracker.logLoadResult(getPageName() + StringDecoder.decode("", ""))
                    finishWithResult()
                }

                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventTracker.logLoadResult(getPageName() + StringDecoder.decode("", ""))
                    AdManager.getInstance().preloadAd(1020)
                    // shown once, when the page is first resumed (not again on each return)
                    lifecycleScope.launchWhenResumed {
                            // The show call is inside launchWhenResumed, so it waits while the
                            // page is paused.
                            adFlyweight.show(this@NoviceSplashActivity, binding.adContainer, object : AdEventListener {
                                override fun onAdShown() {
                                    EventTracker.logShow(getPageName() + StringDecoder.decode("", ""))
                                }

                                override fun onAdError(adError: AdErrors) {
                                    EventTracker.logDismiss(getPageName() + StringDecoder.decode("", ""))
                                    finishWithResult()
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
                                    EventTracker.logRevenue(getPageName() + StringDecoder.decode("", ""))
                                    // When the price is reported, the page closes.
                                    finishWithResult()
                                }

                                override fun onAdClicked() {
                                    // A click is only logged and does not close the page.
                                    EventTracker.logDismiss(getPageName() + StringDecoder.decode("", ""))
                                }
                            })
                    }
                }
            },
            scope = lifecycleScope
        )

    }

    fun finishWithResult() {
        // The result is set before finish() so the caller receives 1012.
        setResult(1012)
        finish()
    }
}
