package com.bw.ui_measure

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util3.AppUtils
import app.util3.PermissionHelper

// Names the measure screens use on the app's utility objects.

/** `PermissionHelper.instance` = the object itself. */
internal val PermissionHelper.instance: PermissionHelper
    get() = this

/** Whether the camera permission is granted (PermissionHelper asks for its first permission by a hidden name). */
internal fun PermissionHelper.isGranted(context: Context): Boolean =
    androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED

/** Hands a scanned text back to the caller of [activity] (RESULT_OK, the text as Intent.EXTRA_TEXT). */
internal fun AppUtils.setResult(activity: Activity, content: String) {
    activity.setResult(Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_TEXT, content))
}
