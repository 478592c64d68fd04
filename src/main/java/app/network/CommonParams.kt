/*
 * Fills a Common.CommonReq with OS, device and locale fields. When the application context is
 * available, it also adds the package, version and Android ID. The private constructor leaves
 * shared as the only instance.
 */
package app.network

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.proto.Common
import app.util3.AppContext
import java.util.Locale

/** Builds the common header (`common`) that every request to the app's server carries. */
class CommonParams private constructor() {

    fun buildCommonParams(): Common.CommonReq {
        val builder = Common.CommonReq.newBuilder()
            .setOs("android")
            .setOsv(Build.VERSION.RELEASE ?: "")
            .setBrand(Build.BRAND ?: "")
            .setModel(Build.MODEL ?: "")
            .setLang(Locale.getDefault().toLanguageTag())
        // Without a context, only the device fields are set; the package, version and device id
        // stay at their protobuf defaults.
        val context = AppContext.appContextOrNull ?: return builder.build()
        builder.setPkg(context.packageName)
        // A missing package entry leaves the version name and code unset instead of failing the
        // build.
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            builder.setVer(info.versionName ?: "")
            @Suppress("DEPRECATION")
            builder.setVc(info.versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // A null Android ID is sent as an empty string.
        builder.setDid(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        return builder.build()
    }

    companion object {
        @JvmStatic
        val shared = CommonParams()
    }
}
