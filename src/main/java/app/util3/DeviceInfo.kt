/*
 * Reports the build brand and model, plus the current Wi-Fi connection's IP and MAC address. Each
 * Wi-Fi call looks up a fresh WifiManager from the application context.
 */
package app.util3

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.strings.StringDecoder

class DeviceInfo {
    val brand: String
        get() = Build.BRAND

    fun getIpAddress(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(
            StringDecoder.decode(
                "",
                ""
            )
        ) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress

        // The IP integer holds the first octet in its lowest byte, so the shifts by 0, 8, 16 and
        // 24 pass the octets lowest byte first. For example, 0x0100A8C0 yields 192, 168, 0, 1.
        return String.format(
            StringDecoder.decode(
                "",
                ""
            ),
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
    }

    /**
     * Unlike getIpAddress, returns the connection's MAC text as given, with no formatting.
     */
    fun getMacAddress2(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(
            StringDecoder.decode(
                "",
                ""
            )
        ) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo.macAddress
    }

    val model: String
        get() = Build.MODEL
}
