/*
 * Shows the result of a height measurement, passed in as a parcelable MsResult, and loads two ads
 * on the same screen. A caller opens the screen through start, which puts the result into an
 * intent extra. initViews reads that extra back, fills the text views from its fields, wires the
 * dialog and close buttons, and then requests a banner ad and a native ad. Both ad requests go
 * through the AdManager instance and are tied to lifecycleScope. The base class reaches the page
 * name, binding and view model through the three overrides at the end.
 */
package com.bw.ad

import adload.AdLoadCallback
import adload.AdManager

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter

import android.content.Context
import android.content.Intent

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import app.error.AdErrors
import app.strings.StringDecoder
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper

import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.data.MsResult
import com.bw.ui_measure.databinding.ActivityNewHeightResultBinding
import com.bw.ui_measure.dialogs.InaccurateDialog

class NewHeightResultActivity : BaseActivity() {

    companion object WithdrawAllCallback {

        @JvmStatic
        fun start(context: Context, result: MsResult) {
            val intent = Intent(context, NewHeightResultActivity::class.java)
            // The key written here must match the key read in initViews, or msResult stays null
            // and no values are shown.
            intent.putExtra(StringDecoder.decode("", ""), result)
            context.startActivity(intent)
        }
    }

    /**
     * Null until initViews runs. It stays null when the intent has no matching extra, and the
     * block that fills the text views is then skipped.
     */
    var msResult: MsResult? = null

    @get:JvmName("pageNameOf") val pageName: String
        get() = StringDecoder.decode("", "")


    /**
     * Lazy, so the layout is inflated on first access, once layoutInflater is available; every
     * later access reuses the same binding.
     */
    private val viewBindingLazy =
        lazy { ActivityNewHeightResultBinding.inflate(layoutInflater) }

    @get:JvmName("viewBindingOf") val viewBinding: ActivityNewHeightResultBinding get() = viewBindingLazy.value

    private val viewModelLazy = viewModels<BaseViewModel>()

    @get:JvmName("viewModelOf") val viewModel: BaseViewModel get() = viewModelLazy.value

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        intent?.let { msResult = it.getParcelableExtra(StringDecoder.decode("", "")) }
        viewBinding.run {
            valueOne.setOnClickListener {
                InaccurateDialog().showDialog(supportFragmentManager)
            }
            iconOne.setOnClickListener {
                finish()
            }

            backButton.setOnClickListener {
                finish()
            }
            // Each field except height gets a decoded suffix appended through a string template;
            // height is shown as its plain toString value.
            msResult?.run {
                valueTwo.text = height.toString()
                valueFour.text = "$distance${StringDecoder.decode("", "")}"
                labelFive.text = "$userHeight${StringDecoder.decode("", "")}"
                labelThree.text = "$upAngle${StringDecoder.decode("", "")}"
                labelOne.text = "$downAngle${StringDecoder.decode("", "")}"
            }

        }

        // The ads are requested only after the views are bound, because both callbacks draw into
        // views from viewBinding.
        loadBannerAd()
        loadNativeAd()

    }

    private fun loadBannerAd() {
        // The dimension resource is converted to whole pixels with toInt, which drops any
        // fraction, and passed as the second argument, with 0 as the third.
        AdManager.getInstanceLazy().loadAd(
            1040,
            resources.getDimension(com.b.w.mobile.ui.core.R.dimen.F562ooooFo).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    // contentFrame is made visible before show so the ad is drawn into a shown
                    // container; onAdError hides it again.
                    viewBinding.contentFrame.visible()
                    adPresenter.show(this@NewHeightResultActivity, viewBinding.contentFrame, object : AdEventListener {
                        override fun onAdShown() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdError(adError: AdErrors) {
                            viewBinding.contentFrame.gone()
                        }

                        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                            viewBinding.contentFrame.gone()
                        }

                    })
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )
    }

    private fun loadNativeAd() {
        AdManager.getInstanceLazy().loadAd(
            1020,
            loadCallback = object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    // The slot is cleared as soon as an ad arrives, before that ad is shown in
                    // rootLayout.
                    AdManager.getInstanceLazy().clearAdSlot(1020)
                    adPresenter.show(this@NewHeightResultActivity, viewBinding.rootLayout, object : AdEventListener {
                        override fun onAdShown() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdError(adError: AdErrors) {
                        }

                        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                        }

                    })
                }

                override fun onAdFailed() {
                }

            },
            lifecycleScope = lifecycleScope
        )
    }



    /**
     * These overrides hand the base class the lazily built values, so the first call here triggers
     * inflation or view model creation.
     */
    override fun getPageName(): String = pageName

    override fun getViewBinding(): ActivityNewHeightResultBinding = viewBinding

    override fun getViewModel(): BaseViewModel = viewModel
}
