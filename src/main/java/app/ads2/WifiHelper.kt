package app.ads2

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.util3.AppContext
import app.strings.StringDecoder

object WifiHelper {

    @SuppressLint("MissingPermission")
    fun scanResults(): List<ScanResult>? {
        return (AppContext.appContext.applicationContext.getSystemService(WifiManager::class.java) as WifiManager).scanResults
            ?.asSequence()
            ?.filter { it.SSID.isNotEmpty() }
            ?.distinctBy { it.SSID }
            ?.toList()
    }

    fun isWifiEnabled(): Boolean {
        return (AppContext.appContext.applicationContext.getSystemService(WifiManager::class.java) as WifiManager).isWifiEnabled
    }

    fun setWifiEnabled2(enable: Boolean): Boolean {
        return (AppContext.appContext.applicationContext.getSystemService(WifiManager::class.java) as WifiManager).setWifiEnabled(enable)
    }
}
