/*
 * Shows the text held in qrContent with a close button and a title that shares that text, and can
 * place an ad below. initViews wires both clicks, refreshes DeviceInfo and calls loadAd only when
 * EnvChecker is enabled and ReadinessChecker is not ready. A loaded ad is passed to
 * AdPresenter.show, which makes the ad container visible. The container is hidden again on a
 * display error or after a price report.
 */
package com.bw.ui_measure.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ad.core.AdEventListener as AdCallback
import ad.core.AdParamChecks
import ad.core.AdPresenter
import app.error.AdErrors
import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import envcheck.EnvChecker
import app.ads2.ReadinessChecker
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.util3.AppUtils
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.bw.ui_measure.databinding.DialogQrResultBinding

class QrResultDialog : BaseDialog<DialogQrResultBinding>() {
    override fun getTrackingName(): String = StringDecoder.decode("", "")

    /**
     * It is read only when the title is tapped, so it can be set at any time before that.
     */
    var qrContent: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogQrResultBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.titleText.setOnClickListener {
            // Shares the current qrContent and then closes the dialog.
            AppUtils.instance.share(requireContext(), qrContent)
            dismiss()
        }
        DeviceInfo.instance.refresh()
        if (EnvChecker.isEnabled() && !ReadinessChecker.isReady()) {
            loadAd()
        }
    }


    /**
     * 广告加载
     */
    fun loadAd() {

        // The width comes from R.dimen.ad_width, which getDimension gives in pixels as a float,
        // cut down to an int. The dialog's lifecycleScope is passed to the loader.
        AdManager.getInstanceLazy().loadAd(
            1041,
            resources.getDimension(R.dimen.ad_width).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // The callback can arrive after the dialog is gone, so it returns early if the
                    // activity is gone or the fragment is detached or being removed. This keeps it
                    // from touching binding or requireActivity then.
                    if (AppUtils.instance.isActivityGone(requireActivity())) {
                        return
                    }
                    if (isDetached || isRemoving) {
                        return
                    }
                    binding.adContainer.visible()
                    adFlyweight.show(requireActivity(), binding.adContainer, object : AdCallback {
                        override fun onAdShown() {

                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdError(errorResult: AdErrors) {
                            // Hides the container so a failed ad leaves no empty space.
                            binding.adContainer.gone()
                        }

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
                                requestId,
                            )
                            // After the parameter check, the container is hidden again.
                            binding.adContainer.gone()
                        }
                    })
                }

                // visible() is called only on success, so on failure the container keeps its
                // layout default.
                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )

    }

}
