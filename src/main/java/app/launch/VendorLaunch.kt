/*
 * Maps the device manufacturer to a decoded vendor key and checks whether a referrer URI's host
 * equals that key. It also starts an activity through an intent whose action is the package name
 * plus a decoded suffix.
 */
package app.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.strings.StringDecoder

object VendorLaunch {
      fun getVendorKey(): String? {
        // The manufacturer is lowercased before comparison, and any manufacturer not listed yields
        // null.
        return when (Build.MANUFACTURER.lowercase()) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> null
        }
    }

      fun matchesVendor(referrer: Uri?): Boolean {
        val host = referrer?.host
        // A null host, or a null vendor key compared with a real host, never matches.
        return host != null && host == getVendorKey()
    }

      fun startLaunchIntent(context: Context, startReference: String?) {
        val intent = Intent(
            context.packageName + StringDecoder.decode("", "")
        )
        intent.addCategory(StringDecoder.decode("", ""))
        if (startReference != null) {
            intent.putExtra(
                StringDecoder.decode("", ""),
                startReference
            )
        }
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
