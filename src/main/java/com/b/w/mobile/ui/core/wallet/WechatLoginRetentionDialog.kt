/*
 * Shows a retention dialog whose image depends on a scene type. Tapping the image records a
 * tracking event and calls the listener's onConfirm, and the cancel button records an event and
 * calls cancel. The type is read from the arguments Bundle in initViews, so setScene or
 * newInstance must supply it before the view is built. Two seconds after initViews, a coroutine
 * loads an ad for slot 1040 into adContainer. On load it shows the container and requests the next
 * ad, and it hides the container again on a display error or a price report.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback as AdListener
import adload.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker as AdReporter
import app.util3.AppContext
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoginRetentionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WechatLoginRetentionDialog : BaseDialog<DialogWechatLoginRetentionBinding>(){

    /**
     * Scene type, overwritten from the arguments in initViews.
     */
    var type = 0
    internal var listener: OptListener? = null

    /**
     * Builds a new dialog rather than configuring this one, and stores the type under the same
     * decoded key that initViews reads.
     */
    fun newInstance(type:Int): WechatLoginRetentionDialog {
        val fragment = WechatLoginRetentionDialog()
        val args = Bundle().apply {
            putInt(StringDecoder.decode("", ""),type)
        }
        fragment.arguments = args
        return fragment
    }

    fun setOptListener(iOptListener: OptListener) {
        listener = iOptListener
    }

    /** Sets this dialog's scene [type] (what [newInstance] puts in the arguments). */
    fun setScene(type: Int): WechatLoginRetentionDialog = apply {
        // Replaces the whole arguments Bundle, so any argument set earlier is dropped.
        arguments = Bundle().apply { putInt(StringDecoder.decode("", ""), type) }
    }

    /** [onContinue] runs on confirm. */
    fun setOnContinueListener(onContinue: () -> Unit) = setOptListener(object : OptListener {
        override fun onConfirm() = onContinue()
        // Cancel does nothing here, so a cancel tap only records its tracking event.
        override fun cancel() {}
    })

    /** = [setOptListener] */
    fun setListener(iOptListener: OptListener) = setOptListener(iOptListener)


    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        // Falls back to 1 both when arguments is null and when the key is missing.
        type = arguments?.getInt(StringDecoder.decode("", ""),1)?:1

        binding.cancelButton.setOnClickListener {
            // The event name is the tracking name, then a decoded suffix, then the type, so for
            // type 2 it ends in 2.
            AdReporter.recordEvent(getTrackingName() + StringDecoder.decode("", "") + type)
            listener?.cancel()
        }
        // Only type 1 picks the first image; any other value, such as 0 or 2, picks the other one.
        if (type == 1){
            binding.imageView.setImageResource(R.drawable.retention_type_one)
        }else{
            binding.imageView.setImageResource(R.drawable.retention_type_other)
        }
        binding.imageView.setOnClickListener {
            AdReporter.recordEvent(getTrackingName() + StringDecoder.decode("", "") + type)
            listener?.onConfirm()
        }

        // Load the ad two seconds after the dialog is shown
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine if the lifecycle ends during the delay, so
            // showAd is then skipped.
            delay(2000L)
            showAd()
        }
    }

    private fun showAd(){

        // The sizes come from dimension resources, truncated to whole pixels by toInt, and
        // lifecycleScope is passed so the load is tied to this dialog.
        AdManager.instanceLazy.loadAd(1040,
            resources.getDimension(R.dimen.retention_ad_width).toInt(),
            resources.getDimension(R.dimen.retention_ad_height).toInt(), object :
            AdListener {
            override fun onAdLoaded(adPresenter: AdPresenter) {
                // The container is shown only here, on a successful load.
                binding.adContainer.visible()
                // Request the next ad for the same slot with the follow-up size
                AdManager.instanceLazy.requestAd(
                    1040,
                    AppContext.appContext.resources.getDimension(R.dimen.next_ad_width).toInt(),
                    AppContext.appContext.resources.getDimension(R.dimen.next_ad_height).toInt())
                // requireActivity throws if the dialog is no longer attached when the ad arrives.
                adPresenter.showIn(this@WechatLoginRetentionDialog.requireActivity(), binding.adContainer, object : AdEventListener {
                    override fun onAdShown() {

                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdError(adError: AdErrors) {
                        // Hides the container so no empty ad area is left on screen.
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
                        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                        binding.adContainer.gone()
                    }
                })

            }

            // A failed load leaves adContainer in its layout state, because visible() is only
            // called on success.
            override fun onAdFailed() {

            }
        }, lifecycleScope)
    }

    interface OptListener{
        fun onConfirm()
        fun cancel()
    }

    override fun getDimAmount(): Float  = 0.85f



    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWechatLoginRetentionBinding = DialogWechatLoginRetentionBinding.inflate(inflater, container,false)


}
