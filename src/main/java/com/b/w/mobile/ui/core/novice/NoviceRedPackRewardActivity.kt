package com.b.w.mobile.ui.core.novice

import NordeDex.AdManager
import adload.AdRequestListener
import config.ConfigCache
import report.AdReporter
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

    override val pageName: String
        get() = StringDecoder.decode("", "")

    override val viewModel by viewModels<BaseViewModel>()

    override val viewBinding by lazy { ActivityNoviceRedPackRewardBinding.inflate(layoutInflater) }

    override fun initView() {
        setFullscreen(true)

        viewBinding.amountText.text = ConfigCache.getConfigOrDefault().let { it.numerator.toFloat() / it.denominator }.toString()

        viewBinding.doneButton.setOnClickListener {
            finish()
        }

        viewBinding.backButton.setOnClickListener {
            finish()
        }

        viewBinding.rewardAnimation.startAnim()

        loadingDialog2.show(supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(1000)
            loadRewardAd()
        }
        loadBannerAd()
    }

    fun loadRewardAd() {
        AdManager.getInstance().loadAd(1020, listener = object : AdRequestListener {
            override fun onAdLoaded(ad: AdPresenter) {
                ad.show(this@NoviceRedPackRewardActivity, viewBinding.rootLayout, null)

                loadingDialog2.dismissAllowingStateLoss()
            }

            override fun onAdFailed() {

            }
        }, scope = lifecycleScope)
    }

    fun loadBannerAd() {
        AdReporter.showAd(pageName + StringDecoder.decode("", ""))
        AdManager.getInstance().loadAd(1040,
            resources.getDimension(R.dimen.ad_banner_width).toInt(),
            0, object : AdRequestListener {
                override fun onAdLoaded(ad: AdPresenter) {
                    viewBinding.adContainer.visible()
                    ad.show(this@NoviceRedPackRewardActivity, viewBinding.adContainer, null)
                }

                override fun onAdFailed() {

                }
            }, lifecycleScope)
    }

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

    val loadingDialog2 by lazy { NoviceAdLoadingDialog() }
}
