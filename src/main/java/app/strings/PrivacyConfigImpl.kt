package app.strings

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.util3.AppContext
import bridevel.PrivacyConfig

/** What the ad mediation may read of the device: its id and model; nothing that needs a permission. */
class PrivacyConfigImpl : PrivacyConfig() {
    @SuppressLint("HardwareIds")
    override fun getAndroidId(): String =
        Settings.Secure.getString(AppContext.appContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun getDeviceModel(): String = Build.MODEL
}
