package permission

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks for one runtime permission (written from NewCatchPhotoActivity). The caller shows its own explanation
 * dialog first, so the request goes straight to the system; the answer comes to onRequestPermissionsResult.
 */
object PermissionRequester {
    fun requestWithRationale(activity: Activity, permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
