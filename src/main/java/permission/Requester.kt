package permission

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks for one runtime permission (written from NewDistanceHeightActivity; the answer comes to onRequestPermissionsResult). */
object Requester {
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
