/*
 * Base for the app's screens. onCreate sets the subclass's binding root as content, applies the
 * orientation, may add FLAG_SECURE, then calls initViews. The lifecycle callbacks report the page
 * name to PageTracker when tracking is enabled. The loading, ad and remitting dialogs are created
 * lazily and shown or dismissed through helpers that check isAdded first, so repeated calls do not
 * add the same fragment twice. Subclasses supply the binding, view model and page name.
 */
package com.b.w.mobile.ui.core

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.strings.StringDecoder
import app.flags.FeatureFlags
import app.util3.isTransparentStatusBar
import com.b.w.mobile.ui.core.dialog.loading.AdBLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.LoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.RemittingDialog
import app.ads2.DialogShower
import com.b.w.mobile.ui.core.PageTracker

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getViewBinding(): ViewBinding

    abstract fun getViewModel(): BaseViewModel

    abstract fun getPageName(): String

    /**
     * Created on first access, then one instance per activity is reused for every show and
     * dismiss.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog() }
    /**
     * The dialog class is chosen once, at first access; later changes to readRewardStage do not
     * swap the instance.
     */
    val adDialog: BaseDialog<out ViewBinding> by lazy {
        if(readRewardStage() == StringDecoder.decode("", "")){
            AdLoadingDialog()
        } else{
            AdBLoadingDialog()
        }
    }
    val remittingDialog: RemittingDialog by lazy { RemittingDialog() }
    /**
     * On API 26 with a transparent status bar, requestedOrientation is left untouched; in every
     * other case getOrientation is applied.
     */
    private fun applyOrientation() {
        val isOboBuild = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        if (isOboBuild && isTransparentStatusBar()) return
        requestedOrientation = getOrientation()
    }

    /**
     * Subclasses can return another ActivityInfo orientation constant; the default locks the
     * screen to portrait.
     */
    open fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity state has been saved,
     * without throwing IllegalStateException.
     */
    fun dismissAdDialog() {
        if (adDialog.isAdded) {
            adDialog.dismissAllowingStateLoss()
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.isAdded) {
            if (loadingDialog.isAdded) {
                loadingDialog.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The ad dialog is only handed to DialogShower, with this activity's support fragment manager,
     * when it is not already added.
     */
    fun showAdDialog() {
        if (adDialog.isAdded.not()) {
            val dialog = adDialog
            val manager = supportFragmentManager
            DialogShower.show(
                "",
                "",
                manager,
                "",
                "",
                dialog,
                manager
            )
        }
    }

    fun showLoadingWithResId(hintTextRes: Int) {
        showLoadingResource(hintTextRes, supportFragmentManager)
    }

    fun showLoadingText(hintText: String = "") {
        showLoading(hintText, supportFragmentManager)
    }

    /**
     * Resolves the resource to text and then delegates, so both entry points share the same hint
     * and isAdded handling.
     */
    fun showLoadingResource(hintTextRes: Int, fragmentManager: FragmentManager) {
        val hintText = getString(hintTextRes)
        showLoading(hintText, fragmentManager)
    }

    fun showLoading(hintText: String = "", fragmentManager: FragmentManager) {
        // The hint is set even when the dialog is already added, before the added check.
        loadingDialog.setHint(hintText)
        fragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
        if (loadingDialog.isAdded.not()) {
            loadingDialog.show(
                fragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }

    fun showRemittingDialog() {
        if (remittingDialog.isAdded.not()) {
            remittingDialog.show(
                supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * dark = true turns on light-status-bar appearance, which gives dark icons. fitSys = false
     * lets content draw under the now transparent bar. For example, setStatusBarStyle(dark = true)
     * shows dark icons over edge-to-edge content.
     */
    fun setStatusBarStyle(dark: Boolean = false, fitSys: Boolean = false) {
        WindowCompat.setDecorFitsSystemWindows(window, fitSys)
        window.statusBarColor = Color.TRANSPARENT
        val insetsController: WindowInsetsControllerCompat? =
            WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.show(WindowInsetsCompat.Type.statusBars())
        insetsController?.isAppearanceLightStatusBars = dark
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(isTrackingEnabled()) {
            PageTracker.trackCreate(getPageName() + StringDecoder.decode("", ""))
        }

        // The content view must be set before initViews runs, so subclasses can reach their views.
        setContentView(getViewBinding().root)
        applyOrientation()

        if (FeatureFlags.enabled) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        initViews()
    }

    abstract fun initViews()

    /**
     * Returning false turns off the create, resume, pause and back-press tracking calls together.
     */
    open fun isTrackingEnabled(): Boolean = true

    override fun onResume() {
        super.onResume()
        if(isTrackingEnabled()) {
            PageTracker.trackResume(getPageName() + StringDecoder.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        if(isTrackingEnabled()) {
            PageTracker.trackPause(getPageName() + StringDecoder.decode("", ""))
        }
    }

    override fun onBackPressed() {
        // Tracking runs after super, so it is recorded even when the default handling finishes the
        // activity.
        super.onBackPressed()
        if (isTrackingEnabled()) {
            PageTracker.trackBackPressed(getPageName() + StringDecoder.decode("", ""))
        }
    }

    open fun isFullscreenMode(): Boolean = false
}
