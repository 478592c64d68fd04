/*
 * Shows a web page inside a WebFragment under a custom title bar, and can also show an ad. launch
 * packs the URL, a load-mode flag and optional POST bytes into the Intent, and initViews reads
 * them back with the same WebFragment keys. The activity registers itself as the fragment's
 * WebPageListener, so page events update the title, close the loading dialog or show a toast. Back
 * presses go to the fragment's agent first.
 */
package com.b.w.mobile.ui.core.web

import ad.core.AdPresenter
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.util3.Toaster
import app.view.WindowHelper
import app.web2.LoadMode
import webpage.WebPageListener
import adload.AdLoadCallback as AdCallback
import adload.AdManager
import app.context.AppLogger
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityWebBinding
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class WebActivity : BaseActivity(), WebPageListener {

    /**
     * The binding is inflated lazily on first use, and the lazy value is synchronized.
     */
    private val binding: ActivityWebBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWebBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ActivityWebBinding =
        binding

    override fun getViewModel() = activityViewModel
    private val activityViewModel: BaseViewModel by viewModels()

    companion object {

        // The needInternal default of false makes initViews choose LoadMode.OPEN_EXTERNAL, and a
        // null payloadBytes is stored as a null extra.
        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            payloadBytes: ByteArray? = null,
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(WebFragment.urlKey, url)
            intent.putExtra(WebFragment.loadModeKey, needInternal)
            intent.putExtra(WebFragment.postDataKey, payloadBytes)
            context.startActivity(intent)
        }
    }

    /**
     * This holds either the fragment that was restored after recreation or a new one, and
     * onBackPressed uses it.
     */
    private var fragment: WebFragment? = null

    override fun isTrackingEnabled(): Boolean =
        false
    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun initViews() {
        showLoadingText(StringDecoder.decode("", ""))
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0 , WindowHelper.getStatusBarHeight(this), 0, 0)
        WindowHelper.setStatusBarStyle(this, Color.WHITE, true)
        binding.titleBar.setupTitleBar()
        val url = intent.getStringExtra(WebFragment.urlKey) ?: ""
        // A true extra maps to LOAD_IN_VIEW, while false or a missing extra maps to OPEN_EXTERNAL.
        val needInternal = if (intent.getBooleanExtra(WebFragment.loadModeKey, false)) LoadMode.LOAD_IN_VIEW else LoadMode.OPEN_EXTERNAL
        val postData = intent.getByteArrayExtra(WebFragment.postDataKey)
        // recreated, the page came back itself
        fragment = (supportFragmentManager.findFragmentById(R.id.fragment_container) as? WebFragment
            ?: WebFragment.newInstance(url, needInternal, postData)).apply {
            // The listener is set again on a restored fragment as well, because the restored
            // fragment does not keep a reference to this new activity.
            setWebPageListener(this@WebActivity)
        }
        // A restored fragment is already added, so adding it again would throw, and only a new
        // instance is committed.
        if (!fragment!!.isAdded) supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment!!)
            .commitAllowingStateLoss()
        AppLogger.instance.log(StringDecoder.decode("", "") + binding.titleBar.background)
        // The ad is loaded only when the Intent carries this boolean extra as true, and launch
        // never sets it.
        if(intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            // Loading is tied to lifecycleScope, and a loaded ad is shown in binding.container. A
            // failed load is ignored.
            AdManager.AdType.defaultType().loadAd(
                1020,
                callback = object : AdCallback {
                    override fun onAdLoaded(adInstance: AdPresenter) {
                        adInstance.show(this@WebActivity, binding.container, null)
                    }
                    override fun onAdFailed() {}
                },
                scope = lifecycleScope,
            )
        }
    }

    override fun onTitleReceived(title: String?) {
        binding.titleBar.setTitle(title)
    }

    /**
     * The loading dialog closes when the page starts rather than when it finishes.
     */
    override fun onPageStarted(url: String?) {
        dismissLoadingDialog()
    }

    override fun onPageFinished(url: String?) {

    }

    override fun onError(e: Exception) {
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    override fun onBackPressed() {
        // If the agent is ready and back() returns true, the web view consumed the press.
        // Otherwise, including when there is no fragment or the agent is not ready, the activity
        // handles it normally.
        if (fragment?.takeIf { it.isAgentReady }?.agent?.back() == true) return
        super.onBackPressed()
    }

}
