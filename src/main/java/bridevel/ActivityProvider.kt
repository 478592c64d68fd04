package bridevel

import android.app.Activity

/**
 * Host-app hook that supplies the current [android.app.Activity], or `null` if there is none.
 */
interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
