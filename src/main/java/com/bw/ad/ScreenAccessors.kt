package com.bw.ad

import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseFragment

// Property-style names the com.bw.ad screens and callbacks use for the base classes' functions and fields.

/** `activity.pageName` = the base's getPageName(). */
internal val BaseActivity.pageName: String
    get() = getPageName()

/** `activity.viewBinding` = the base's getViewBinding() with the activity's own binding type. */
internal val NewCatchPhotoActivity.viewBinding
    get() = getViewBinding()

/** `getBinding()` = the base fragment's `binding`. */
internal fun <VB : ViewBinding> BaseFragment<VB>.getBinding(): VB = binding

/** `adapter.itemClickListener` = the base adapter's get/setItemClickListener (its field is private). */
internal var <E> com.b.w.mobile.ui.core.BaseRvAdapter<E, *>.itemClickListener: app.lifecycle2.ClickListener<E>?
    get() = getItemClickListener()
    set(value) = setItemClickListener(value)

/** `adapter.itemClickListener` = the base adapter's get/setItemClickListener (its field is private). */
internal var <E> com.b.w.mobile.ui.core.BaseRecyclerViewAdapter<E, *>.itemClickListener: app.lifecycle2.ClickListener<E>?
    get() = getItemClickListener()
    set(value) = setItemClickListener(value)

/** Whether the camera permission is granted (PermissionHelper asks for its first permission by a hidden name). */
internal fun app.util3.PermissionHelper.isCameraGranted(context: android.content.Context): Boolean =
    androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED

/** Environment check before the ad follow-up: true when restricted (TLS not verified), which skips the extra ad. */
internal fun envcheck.EnvChecker.check(): Boolean = isRestricted()

/** The reward popup under the name InterstitialAdCallback uses. */
internal fun app.ui.reward.RewardToast.show(activity: android.app.Activity, title: String, message: String) =
    showRewardPopup(activity, title, message)

/** Set while an interstitial from the scan screens is up (read back by them). */
internal var app.ads3.FirstTaskManager.adShowing: Boolean
    get() = ScanAdFlags.adShowing
    set(value) {
        ScanAdFlags.adShowing = value
    }

internal object ScanAdFlags {
    @Volatile
    var adShowing = false
}

/** Call-style setter for the permission dialog's confirm action. */
internal fun com.b.w.mobile.ui.core.dialog.PermissionDialog.setOnConfirm(action: () -> Unit) {
    onConfirm = action
}
