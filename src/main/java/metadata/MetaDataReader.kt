package metadata

import android.content.Context
import android.content.pm.PackageManager
import app.strings.StringDecoder

/** Reads the channel from the manifest's application meta-data (its key is a hidden string). */
object MetaDataReader {
    @JvmStatic
    fun getChannel(context: Context?): String {
        if (context == null) return ""
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(StringDecoder.decode("", ""))?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
