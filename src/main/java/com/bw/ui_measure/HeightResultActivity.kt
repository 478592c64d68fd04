/*
 * Shows a height measurement result that arrives as a parcelable intent extra, and lets the user
 * close the page, open an inaccuracy dialog or go on to a new distance-height measurement.
 * initViews reads the result once and copies its fields into text views. Both the banner in
 * initViews and the full-screen ad in showAdThen are attempted only after DeviceInfo is refreshed,
 * EnvChecker passes and ReadinessChecker reports not ready. Otherwise the next step runs at once.
 * Ad callbacks check canShowAd before running the next step, so navigation is skipped once the
 * activity is gone.
 */
package com.bw.ui_measure

import ad.core.AdEventListener
import ad.core.AdPresenter
import ad.core.AdParamChecks
import app.error.AdErrors
import adload.AdLoadCallback as AdFetchCallback
import adload.AdManager
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads2.ReadinessChecker
import envcheck.EnvChecker
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.util3.AppUtils
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.bw.ui_measure.data.MsResult
import com.bw.ui_measure.databinding.ActivityHeightResultBinding
import com.bw.ui_measure.dialogs.InaccurateDialog

/**
 * 高度测量结果页面
 */
class HeightResultActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, result: MsResult) {
            // The extra key written here must match the one initViews reads with
            // getParcelableExtra, or result stays null on the new page.
            val intent = Intent(context, HeightResultActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), result)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access and reused afterwards, so getViewBinding and every view lookup
     * share one view tree.
     */
    private val binding: ActivityHeightResultBinding by lazy {
        ActivityHeightResultBinding.inflate(layoutInflater)
    }

    /**
     * Null until initViews reads the extra, and it stays null if the extra is absent. The result
     * text views then keep their layout values.
     */
    var result: MsResult? = null

    override fun getViewBinding(): ActivityHeightResultBinding = binding


    override fun getViewModel() = activityViewModel
    private val activityViewModel: BaseViewModel by viewModels()

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // Fullscreen lets content draw under the status bar, so the close icon gets a top margin
        // equal to the status bar height plus top_bar_margin. For example, 24 px plus 16 px gives
        // 40 px.
        WindowHelper.setFullscreen(this, true)

        (binding.leftIcon.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, WindowHelper.getStatusBarHeight(this) + resources.getDimension(R.dimen.top_bar_margin).toInt(), 0, 0)

        intent?.let { it ->
            result = it.getParcelableExtra(StringDecoder.decode("", ""))
        }
        //不准弹窗
        binding.heightValueView.setOnClickListener {
            // Each tap creates a new dialog instance.
            InaccurateDialog().showDialog(supportFragmentManager)
        }
        //关闭按钮
        binding.leftIcon.setOnClickListener {
            finish()
        }
        //开始测量
        binding.nextButton.setOnClickListener {
            showAdThen {
                // finish follows start so that Back from the measurement page doesn't return to
                // this result.
                DistanceHeightActivity.start(this)
                finish()
            }
        }

        // Distance, user height and both angles are shown with a suffix string appended. Height is
        // shown as a bare number.
        result?.let {
            binding.apply {
                unitView.text = it.height.toString()
                descriptionView.text = "${it.distance}${StringDecoder.decode("", "")}"
                statusView.text = "${it.userHeight}${StringDecoder.decode("", "")}"
                hintView.text = "${it.upAngle}${StringDecoder.decode("", "")}"
                detailView.text = "${it.downAngle}${StringDecoder.decode("", "")}"
            }
        }

        // The refresh comes before the check, matching the order in showAdThen, so both checks see
        // current device info.
        DeviceInfo.instance.refresh()
        if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
            showBannerAd()
        }
    }

    /**
     * Blocks navigation and ad display once AppUtils reports this activity as gone, for example
     * after finish.
     */
    fun canShowAd(): Boolean {
        return !AppUtils.instance.isActivityGone(this)
    }

    /**
     * The loading dialog is shown before the load starts. action can be reached from onAdFailed,
     * onAdError or onAdPriceReported, or directly in the else branch. onAdShown and onAdClicked do
     * nothing, so a shown ad moves on only after its price is reported.
     */
    fun showAdThen(action: () -> Unit) {
        DeviceInfo.instance.refresh()
        if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
            // 显示加载广告的弹窗
            showAdDialog()

            // 创建广告事件监听器
            val adEventListener = object : AdEventListener {
                override fun onAdShown() {
                }

                override fun onAdError(adError: AdErrors) {
                    if (canShowAd()) action()
                }

                override fun onAdClicked() {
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

                    // Navigation waits for the price report rather than the show event.
                    if (canShowAd()) {
                        action()
                    }
                }
            }

            // 创建广告获取回调
            val adFetchCallback = object : AdFetchCallback {
                // The dialog is dismissed before the canShowAd check, so it closes even when the
                // ad is not shown.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 广告加载成功，关闭加载弹窗
                    dismissAdDialog()
                    // 在广告展示前再次检查
                    if (canShowAd()) {
                        adFlyweight.show(this@HeightResultActivity, binding.rootLayout, adEventListener)
                    }
                }

                override fun onAdFailed() {
                    // 广告加载失败，关闭加载弹窗并执行回调
                    dismissAdDialog()
                    // A failed load still leads to the next page, so the user is never stuck
                    // behind a missing ad.
                    if (canShowAd()) {
                        action()
                    }
                }
            }

            // 开始加载广告
            AdManager.getInstance().loadAd(
                2000,
                callback = adFetchCallback,
                scope = lifecycleScope
            )
        } else {
            // 不满足广告条件，直接执行回调
            action()
        }
    }

    /**
     * The banner container becomes visible only when an ad loads. It is hidden again on a display
     * error or after a price report. A failed load leaves its visibility unchanged.
     */
    fun showBannerAd() {
        AdManager.getInstance().loadBannerAd(
            1041,
            resources.getDimension(R.dimen.banner_ad_size).toInt(),
            0,
            object : AdFetchCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.frameLayout.visible()
                    adFlyweight.show(
                        this@HeightResultActivity,
                        binding.frameLayout,
                        object : AdEventListener {
                            override fun onAdShown() {
                            }

                            override fun onAdError(adError: AdErrors) {
                                binding.frameLayout.gone()
                            }

                            override fun onAdClicked() {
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
                                // The container is hidden once the price is reported, in the same
                                // way as on error.
                                binding.frameLayout.gone()
                            }
                        })
                }

                override fun onAdFailed() {

                }

            },
            lifecycleScope
        )
    }
}
