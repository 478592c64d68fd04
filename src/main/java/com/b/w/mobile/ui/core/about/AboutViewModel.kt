/*
 * Reads this app's own package entry once, when the view model is built, and exposes its icon,
 * label and version name as state flows that start out holding those values for the about page to
 * observe.
 */
package com.b.w.mobile.ui.core.about

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 关于页ViewModel
 */
class AboutViewModel(application: Application) : BaseViewModel(application) {

    private val appInfo: ApplicationInfo = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
    val iconFlow: MutableStateFlow<Drawable> = MutableStateFlow(appInfo.loadIcon(application.packageManager))
    val labelFlow: MutableStateFlow<CharSequence> = MutableStateFlow(appInfo.loadLabel(application.packageManager))
    /**
     * versionName can be null, in which case the flow holds an empty string so its type stays
     * non-null.
     */
    val versionFlow: MutableStateFlow<String> = MutableStateFlow(application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "")
}
