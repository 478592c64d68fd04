/*
 * Tracks runtime permissions by combining three inputs: grant state from ContextCompat, rationale
 * state from ActivityCompat, and a per-request flag in Storage recording whether each of four
 * requests was made. The shouldRequest methods return true only when the permission is denied, the
 * system would show no rationale, and the paired request flag is set. So they can turn true only
 * after the matching mark method has been called. showPermissionDialog stands apart from these
 * checks: it shows an alert whose positive button opens the app's details screen.
 */
package app.util3

import app.storage.Storage
import app.strings.StringDecoder
import app.util3.AppUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.b.w.mobile.ui.core.R

object PermissionHelper {

    /**
     * Storage keys for the four request flags. Each is read with a default of false, so an
     * unmarked request reads as never made, and nothing here resets a flag once it is set.
     */
    @JvmField
    val firstRequestKey: String = StringDecoder.decode("", "")
    @JvmField
    val secondRequestKey: String = StringDecoder.decode("", "")
    @JvmField
    val thirdRequestKey: String = StringDecoder.decode("", "")
    @JvmField
    val fourthRequestKey: String = StringDecoder.decode("", "")

    /**
     * Short-circuits, so the second check, with its own rationale and Storage lookups, runs only
     * when the first returns false.
     */
    fun shouldRequestAny(activity: Activity): Boolean {
        return shouldRequestFirst(activity) || shouldRequestSecond(activity)
    }

    fun isFirstPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED
    }

    // True when the permission is still denied, no rationale would be shown and it was requested before.
    fun shouldRequestFirst(activity: Activity): Boolean {
        val showRationaleFour: Boolean = shouldShowRationaleFour(activity)
        return !isFirstPermissionGranted(activity) && !showRationaleFour && wasFirstRequested()
    }

    fun wasFirstRequested(): Boolean {
        return Storage.getInstance().getBoolean(firstRequestKey, false)
    }

    /**
     * Sets both the first and second flags, the two that shouldRequestAny consults through
     * shouldRequestFirst and shouldRequestSecond.
     */
    fun markPrimaryRequested() {
        markFirstRequested()
        markSecondRequested()
    }

    fun markFirstRequested() {
        Storage.getInstance().putBoolean(firstRequestKey, true)
    }

    fun isFourthPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Pairs the fourth grant check and the second rationale check with the third request flag; all
     * three conditions must hold for true.
     */
    fun shouldRequestThird(activity: Activity): Boolean {
        val showRationaleTwo: Boolean = shouldShowRationaleTwo(activity)
        return !isFourthPermissionGranted(activity) && !showRationaleTwo && wasThirdRequested()
    }

    fun wasThirdRequested(): Boolean {
        return Storage.getInstance().getBoolean(thirdRequestKey, false)
    }

    fun isThirdPermissionGranted(context: Context): Boolean {
        // Counts as granted when either of the two permissions is granted, and checks the second
        // only if the first is denied.
        return ContextCompat.checkSelfPermission(
            context,
            StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun markThirdRequested() {
        Storage.getInstance().putBoolean(thirdRequestKey, true)
    }

    fun isSecondPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED
    }

    fun wasFourthRequested(): Boolean {
        return Storage.getInstance().getBoolean(fourthRequestKey, false)
    }

    fun markFourthRequested() {
        Storage.getInstance().putBoolean(fourthRequestKey, true)
    }

    fun markSecondRequested() {
        Storage.getInstance().putBoolean(secondRequestKey, true)
    }

    /**
     * On API 29 and above it returns true without any check, which makes shouldRequestSecond
     * always false there; below that it asks ContextCompat.
     */
    fun isGrantedOrPreQ(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        return ContextCompat.checkSelfPermission(context, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED
    }

    fun shouldRequestSecond(activity: Activity): Boolean {
        val showRationaleFour: Boolean = shouldShowRationaleFour(activity)
        return !isGrantedOrPreQ(activity) && !showRationaleFour && wasSecondRequested()
    }

    fun wasSecondRequested(): Boolean {
        return Storage.getInstance().getBoolean(secondRequestKey, false)
    }

    fun shouldShowRationaleOne(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode("", ""))
    }

    fun shouldShowRationaleTwo(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode("", ""))
    }

    fun shouldShowRationaleThree(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode("", ""))
    }

    fun shouldShowRationaleFour(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode("", ""))
    }

    fun showPermissionDialog(context: Context, perm: String) {
        // The permission text serves as both the dialog title and the format argument to the
        // string resource.
        val message: String = context.resources.getString(R.string.BB5bbbbb583, perm)
        val d: Dialog? = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog)
            .setTitle(perm)
            .setMessage(message)
            .setPositiveButton(StringDecoder.decode("", ""), OpenSettingsListener(context))
            .setNegativeButton(StringDecoder.decode("", ""), DismissListener())
            .create()
        d!!.show()
    }

    /**
     * Opens the app details screen through AppUtils, using the context captured when the dialog
     * was built; it does not dismiss the dialog itself.
     */
    private class OpenSettingsListener(private val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppUtils.openAppDetails(context)
        }
    }

    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Uses ?. because the dialog parameter is nullable; with a null dialog the click does
            // nothing.
            dialog?.dismiss()
        }
    }
}
