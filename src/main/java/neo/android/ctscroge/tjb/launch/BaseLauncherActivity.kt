/*
 * Drives the app's first screen. initViews stores a shortcut intent and starts two collectors on
 * lifecycleScope, one of them passing launcherViewModel's state to LaunchStateCollector. The
 * launch then either goes through the splash ad (loadSplashAd, slot 1010, with this activity as
 * the AdEventListener) or goes straight to startDelayedLaunch, which opens the main screen through
 * launchMainLambda. The launchStarted flag makes sure that opening happens only once, however many
 * ad callbacks or direct calls reach it, while adReady only records that an ad was shown.
 */
package neo.android.ctscroge.tjb.launch

import adload.AdManager
import ad.core.AdEventListener
import ad.core.AdPresenter
import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import app.launch.VendorLaunch
import app.lifecycle2.ReceiverDispatcher
import app.shortcut.ShortcutHelper
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.databinding.ActivityBaseLauncherBinding

/**
 * The launcher: asks for consent on the first start, starts the app's SDKs, shows the splash ad,
 * then opens the main screen ([launchMainLambda]).
 */
open class BaseLauncherActivity : BaseActivity(), AdEventListener {

    /**
     * Holds the first-start flag that requestAgreement reads; it starts as true, and
     * startFirstLaunch sets it to true.
     */
    class LaunchSettings(var firstLaunch: Boolean = true)

    /**
     * Built on first use from viewBindingLambda and cast to this screen's binding; the JvmName
     * keeps this getter from clashing on the JVM with the getViewBinding override.
     */
    @get:JvmName("getViewBindingBacking") private val viewBinding by lazy { viewBindingLambda(this) as ActivityBaseLauncherBinding }
    val launcherViewModel: LauncherViewModel by viewModels()
    val loadingFlow = LoadingStateFlowFactory()
    val agreementDialog by lazy(AgreementDialogFactory)
    val arrestDialog by lazy(ArrestDialogFactory)
    private val hintDialog by lazy(HintDialogProvider)
    val launchTag: String = StringDecoder.decode("", "")
    var currentAd: AdPresenter? = null
    val adPresenter get() = AdManager.instance
    /**
     * An intent extra is tried first; only when it is absent does the value fall back to the
     * vendor key, and only if referrer matches a vendor, otherwise it is null.
     */
    val referrer2: String? by lazy {
        intent.getStringExtra(StringDecoder.decode("", ""))
            ?: if (VendorLaunch.matchesVendor(referrer)) VendorLaunch.getVendorKey() else null
    }
    val launchSettings = LaunchSettings()
    private var adReady = false
    /**
     * Set by startDelayedLaunch; once true, later calls return early and isLaunchFallback reports
     * true.
     */
    private var launchStarted = false

    override fun getViewBinding(): ActivityBaseLauncherBinding = viewBinding

    override fun getViewModel(): BaseViewModel = launcherViewModel

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        // A launch from an app shortcut (ShortcutHelper.createShortcutIntent) leaves its id for the main screen.
        ShortcutHelper.getInstance().setPendingIntent(intent)
        // The collection runs until the lifecycle scope is cancelled, so state changes after
        // initViews still reach LaunchStateCollector.
        lifecycleScope.launch {
            launcherViewModel.stateFlow.collect(LaunchStateCollector(this@BaseLauncherActivity))
        }
        lifecycleScope.launch { collectFlowLambda(this@BaseLauncherActivity) }
    }

    /** The start-up that waits for consent. */
    fun initCore() {
        ReceiverDispatcher.current?.filter?.release(application)
    }

    fun initTracking() {
        EventTracker.trackEvent(launchTag)
    }

    /** Goes on once the start-up has finished ([AgreementAcceptedHandler]). */
    fun initDeferred() {
        lifecycleScope.launch { AgreementAcceptedHandler(this@BaseLauncherActivity).handle() }
    }

    fun continueLaunch() {
        ContinueLaunchAction(this).invoke()
    }

    /** After consent: the notification hint on the first start, then the splash ad. */
    fun requestAgreement() {
        // The hint is skipped when it is already added, so repeated calls do not stack it; the
        // splash ad loads either way.
        if (launchSettings.firstLaunch && !hintDialog.isAdded) {
            hintDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
        loadSplashAd()
    }

    fun startLaunch() {
        // Without a splash, the main screen opens directly.
        if (launcherViewModel.shouldShowSplash()) loadSplashAd() else startDelayedLaunch()
    }

    fun startFirstLaunch() {
        launchSettings.firstLaunch = true
    }

    private fun loadSplashAd() {
        adPresenter.preload()
        // Slot 1010 is requested with this activity handed to AdLoadCallback and the load bound to
        // lifecycleScope.
        AdManager.instance.loadAd(1010, callback = AdLoadCallback(this, NoOpAction), scope = lifecycleScope)
    }

    fun setAdReady(ready: Boolean) {
        adReady = ready
    }

    fun isLaunchFallback(): Boolean = launchStarted

    /** Opens the main screen once. */
    fun startDelayedLaunch() {
        // The flag is checked and set before the coroutine starts, so a second caller (say
        // onAdError after onAdPriceReported) returns here.
        if (launchStarted) return
        launchStarted = true
        lifecycleScope.launch { launchMainLambda(this@BaseLauncherActivity) }
    }

    fun restart() {
        // Starts a fresh instance of the runtime class, subclasses included, then finishes this
        // one.
        startActivity(Intent(this, javaClass))
        finish()
    }

    override fun onAdShown() {
        setAdReady(true)
    }

    override fun onAdClicked() {
    }

    override fun onAdError(adError: AdErrors) {
        // An ad error ends the splash wait; if a price report already opened the main screen, this
        // call does nothing.
        startDelayedLaunch()
    }

    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        // A price report also ends the splash wait, through the same once-only path as an error.
        startDelayedLaunch()
    }

    companion object {
        /** Records the agreed start (the consent itself is stored by LaunchController.start). */
        fun recordAgreement(activity: Activity) {
            // Throws ClassCastException if the activity is not a BaseLauncherActivity.
            EventTracker.trackEvent((activity as BaseLauncherActivity).launchTag)
        }
    }
}
