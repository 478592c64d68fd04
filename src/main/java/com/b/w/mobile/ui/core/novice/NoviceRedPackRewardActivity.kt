/*
 * Shows a full-screen reward page with an amount taken from cached config, then loads two ads, one
 * shown over the root layout and one in a banner container. A loading dialog is shown first and
 * dismissed once the first ad either loads or fails. When the activity is destroyed, it posts two
 * empty events to the application-scope flow bus.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdManager
import adload.AdLoadCallback as AdRequestListener
import app.lifecycle2.ConfigCache
import app.tracking.AdReporter
import ad.core.AdPresenter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import api.response.EmptyRewardHolder
import app.ads3.EmptyPlaceholder
import app.reward.BusPoster
import app.strings.StringDecoder
import app.util3.visible
import windowutil.setFullscreen
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityNoviceRedPackRewardBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRedPackRewardActivity : BaseActivity() {

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun getViewModel() = activityViewModel
    private val activityViewModel by viewModels<BaseViewModel>()

    override fun getViewBinding() = binding
    private val binding by lazy { ActivityNoviceRedPackRewardBinding.inflate(layoutInflater) }

    override fun initViews() {
        setFullscreen(true)

        // Divides the two config values as a float, so numerator 3 over denominator 10 displays
        // "0.3"; a zero denominator gives Infinity or NaN rather than throwing.
        binding.amountText.text = ConfigCache.getConfigOrDefault().let { it.numerator.toFloat() / it.denominator }.toString()

        binding.doneButton.setOnClickListener {
            finish()
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.rewardAnimation.startAnim()

        // The dialog must be shown before the delayed load, because both ad callbacks dismiss it;
        // the delay runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        loadingDialog2.show(supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(1000)
            loadRewardAd()
        }
        loadBannerAd()
    }

    fun loadRewardAd() {
        // Success and failure both dismiss the dialog; dismissAllowingStateLoss avoids a crash if
        // the callback arrives after the activity state has been saved.
        AdManager.getInstance().loadAd(1020, listener = object : AdRequestListener {
            override fun onAdLoaded(ad: AdPresenter) {
                ad.show(this@NoviceRedPackRewardActivity, binding.rootLayout, null)

                loadingDialog2.dismissAllowingStateLoss()
            }

            override fun onAdFailed() {
                loadingDialog2.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /**
     * The show is reported before loading, whatever the outcome; the container becomes visible
     * only on success, and a failure leaves it unchanged.
     */
    fun loadBannerAd() {
        AdReporter.showAd(getPageName() + StringDecoder.decode("", ""))
        AdManager.getInstance().loadAd(1040,
            resources.getDimension(R.dimen.ad_banner_width).toInt(),
            0, object : AdRequestListener {
                override fun onAdLoaded(ad: AdPresenter) {
                    binding.adContainer.visible()
                    ad.show(this@NoviceRedPackRewardActivity, binding.adContainer, null)
                }

                override fun onAdFailed() {

                }
            }, lifecycleScope)
    }

    /**
     * Both events go to the same application-scope FlowBusCore, each keyed by its class name.
     */
    override fun onDestroy() {
        super.onDestroy()
        val placeholder = EmptyPlaceholder()
        val provider = ApplicationScopeViewModelProvider
        val core = provider.getApplicationScopeViewModel(FlowBusCore::class.java)
        val placeholderName = EmptyPlaceholder::class.java.name
        core.postEvent(placeholderName, placeholder, 0L)
        val rewardHolder = EmptyRewardHolder()
        val rewardCore = provider.getApplicationScopeViewModel(FlowBusCore::class.java)
        val rewardName = EmptyRewardHolder::class.java.name
        BusPoster.postToBus("", "", rewardName, rewardCore, rewardName, rewardHolder, 0L)
    }

    /**
     * Lazy, so the same dialog instance that is shown in initViews is the one the ad callbacks
     * dismiss.
     */
    val loadingDialog2 by lazy { NoviceAdLoadingDialog() }
}
