/*
 * Offers page JavaScript a getUserInfo call that returns a JSON string. The string holds the app
 * version, read after a device-info refresh, and a string resource from the app context.
 */
package app.web

import android.webkit.JavascriptInterface
import app.envcheck.VersionInfo
import app.provider.AppRuntime
import app.state.DeviceInfo
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.R
import org.json.JSONObject

class UserInfoBridge {
    @JavascriptInterface
    fun getUserInfo(): String {
        // Any exception while building returns an empty string to the page.
        return try {
            JSONObject().apply {
                val key = StringDecoder.decode("", "")
                DeviceInfo.instance.refresh()
                put(key, "${VersionInfo.appVersion()}")
                put(
                    StringDecoder.decode("", ""),
                    AppRuntime.getInstanceLazy().requireContext().resources.getString(R.string.A9jj878jjjA)
                )
            }.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
