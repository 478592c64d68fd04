/*
 * Answers questions about the device's network state and local interfaces for callers holding an
 * Android Context. Connectivity checks read the active network's transports through
 * NetworkCapabilities on API 23 and later, and fall back to the older NetworkInfo type on earlier
 * versions. Address helpers walk java.net.NetworkInterface enumerations and give an empty string
 * when nothing matches or enumeration fails. The object holds no state, so its functions can be
 * called in any order.
 */
package network

import app.strings.StringDecoder
import app.util3.AppContext

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

import kotlin.text.Charsets

object NetworkUtils {
    /**
     * Maps the deprecated active NetworkInfo type to NetworkType; no active network, or any type
     * other than Wi-Fi or mobile, gives NONE.
     */
    fun getLegacyNetworkType(context: Context): NetworkType {
        val info: NetworkInfo?
        val manager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        info = manager.activeNetworkInfo
        return if ((info == null)) NetworkType.NONE else when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it as UTF-8, dropping a
     * UTF-8 byte-order mark so it does not show up as a leading character; open and read failures
     * propagate as IOException.
     */
    @Throws(IOException::class)
    fun readTextFile(filename: String?): String? {
        val bufferSize = 1024
        val `is` = BufferedInputStream(FileInputStream(filename), bufferSize)
        try {
            val baos = ByteArrayOutputStream(bufferSize)
            val buf = ByteArray(bufferSize)
            var len = 0
            var total = 0
            var bom = false
            while ((`is`.read(buf).also { len = it }) != -1) {
                // The mark is only looked for while total is still 0, that is in the first chunk;
                // a file starting EF BB BF 41 read with len 4 writes just the byte at offset 3.
                if (total == 0 && buf[0] == 0xEF.toByte() && buf[1] == 0xBB.toByte() && buf[2] == 0xBF.toByte()) { // This is utf-8 with BOM 0xef,0xbb,0xbf
                    // Write without BOM
                    bom = true
                    baos.write(buf, 3, len - 3)
                } else {
                    baos.write(buf, 0, len)
                }
                total += len
            }
            val fileBytes = baos.toByteArray()
            if (bom) {
                return String(fileBytes, Charsets.UTF_8)
            }
            return String(fileBytes, Charsets.UTF_8)
        } finally {
            // Close failures are swallowed so they cannot replace the result or an exception
            // already thrown from the try block.
            try {
                `is`.close()
            } catch (ignored: Exception) {
            }
        }
    }

    // Get IP address of an up, non-localhost interface, the last found address first
    // @param useIPv4  true=return ipv4, false=return ipv6
    // @return  address or empty string
    fun getLocalIpAddress(useIPv4: Boolean = true): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            // addFirst stores addresses in reverse enumeration order, so if interface A is listed
            // before B, B's addresses are tested first.
            val addresses = LinkedList<InetAddress>()
            while (interfaces.hasMoreElements()) {
                val intf = interfaces.nextElement()
                // Down interfaces and loopback interfaces contribute no addresses at all.
                if (intf.isUp && !intf.isLoopback) {
                    val inetAddresses = intf.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        addresses.addFirst(inetAddresses.nextElement())
                    }
                }
            }
            for (addr in addresses) {
                if (addr.isLoopbackAddress) {
                    continue
                }
                val sAddr = addr.hostAddress ?: continue
                // Only the IPv6 text form contains a colon, so its absence marks an IPv4 address.
                val isIPv4 = sAddr.indexOf(':') < 0
                if (useIPv4) {
                    if (isIPv4) return sAddr
                } else {
                    if (!isIPv4) {
                        val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                        // For example "fe80::1%wlan0" becomes "FE80::1".
                        return ((if (delim < 0) sAddr.uppercase() else sAddr.substring(0, delim)
                            .uppercase()))
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        // Reached when no address of the wanted family exists or enumeration threw a
        // SocketException.
        return ""
    }

    // Returns MAC address of the given interface name.
    // @param interfaceName  eth0, wlan0 or NULL=use first interface
    // @return  mac address or empty string
    fun getMacAddress(interfaceName: String?): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                // The name match ignores case; a null name lets the first enumerated interface
                // through.
                if ((interfaceName != null) && !intf.getName().equals(interfaceName, true)) continue
                // The first interface that passes the filter decides the result: if it has no
                // hardware address, "" is returned without looking at later interfaces.
                val mac = intf.getHardwareAddress() ?: return ""
                val buf = StringBuilder()
                for (aMac in mac) {
                    // Each byte is formatted with the pattern returned by StringDecoder.
                    buf.append(String.format(StringDecoder.decode("", ""), aMac))
                }
                // Removes the last character appended after the final byte.
                if (buf.length > 0) buf.deleteCharAt(buf.length - 1)
                return buf.toString()
            }
        } catch (ignored: Exception) {
        }
        // Also returned when no interface matches the name or any exception is thrown.
        return ""
    }

    // IP address of the first non-loopback address; IPv6 is upper-cased without its zone suffix
    fun getInterfaceIpAddress(useIPv4: Boolean): String? {
        var interfaces: List<NetworkInterface>

        try {
            // Unlike getLocalIpAddress, interfaces are walked in enumeration order and down
            // interfaces are not skipped; only loopback addresses are filtered out.
            interfaces = NetworkInterface.getNetworkInterfaces().toList()

            for (networkInterface in interfaces) {
                val addresses = networkInterface.inetAddresses.toList()
                for (address in addresses) {
                    if (!address.isLoopbackAddress) {
                        val sAddr: String = address.hostAddress
                        val isIPv4 = sAddr.indexOf(':') < 0

                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else if ((!isIPv4)) {
                            val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                            // Upper-casing here uses the default locale, while getLocalIpAddress
                            // uses Kotlin's locale-independent uppercase().
                            return if (delim < 0) sAddr.uppercase(Locale.getDefault()) else sAddr.substring(0, delim).uppercase(Locale.getDefault())
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        // Also returned when any exception is thrown during enumeration.
        return ""
    }

    // BSSID of the current Wi-Fi connection, or null
    fun getWifiBssid(): String? {
        // Takes its context from AppContext.appContext instead of a parameter, then uses that
        // context's application context.
        val context = AppContext.appContext
        val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo?.bssid
    }

    fun isMobileConnected(context: Context): Boolean {
        var isMobileConnected = false
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // On API 23 and later only the active network's transports decide; a missing capabilities
        // object gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val actNw = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
            isMobileConnected = when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            // This path also requires isConnected, which the capabilities path does not check.
            isMobileConnected = networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
        }
        return isMobileConnected
    }

    fun isWifiConnected(context: Context): Boolean {
        var isWifiConnected = false
        val connManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Missing capabilities for the active network, including no active network, give
            // false.
            val actNw = connManager.getNetworkCapabilities(connManager.activeNetwork) ?: return false
            isWifiConnected = when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                else -> false
            }
        } else {
            val networkInfo = connManager.activeNetworkInfo
            isWifiConnected = networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return isWifiConnected
    }

    fun getWifiInfo(context: Context): WifiInfo? {
        val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java) as WifiManager
        return wifiManager.connectionInfo
    }

    fun isNetworkConnected(context: Context): Boolean {
        var isConnected = false
        val connManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val actNw = connManager.getNetworkCapabilities(connManager.activeNetwork) ?: return false
            // Wi-Fi, cellular and Ethernet count as connected; a network with only some other
            // transport gives false.
            isConnected = when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            val networkInfo = connManager.activeNetworkInfo
            // The legacy path accepts any connected network type.
            isConnected = networkInfo != null && networkInfo.isConnected
        }
        return isConnected
    }

    // Mobile network generation: 4, 3 or 2; LTE and EVDO_0 count as 2 while roaming
    fun getNetworkClass(context: Context, info: NetworkInfo): Int {
        val subtype = info.subtype
        val manager = context.getSystemService(TelephonyManager::class.java) as TelephonyManager
        // LTE gives 4 when not roaming and 2 when roaming; UMTS and HSDPA always give 3; EVDO_0
        // gives 3 or 2 by roaming; every unlisted subtype gives 2.
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_LTE -> if (!manager.isNetworkRoaming) 4 else 2
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA -> 3
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> if (!manager.isNetworkRoaming) 3 else 2
            // The roaming value is read but not used, so CDMA always gives 2.
            TelephonyManager.NETWORK_TYPE_CDMA -> {
                manager.isNetworkRoaming
                2
            }
            else -> 2
        }
    }

    fun getActiveNetworkType(context: Context): NetworkType {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (connectivityManager.activeNetwork == null) return NetworkType.NONE
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    // Cellular is tested before Wi-Fi, so a network reporting both transports
                    // gives CELLULAR.
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            return NetworkType.CELLULAR
                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            return NetworkType.WIFI
                        }
                    }
                }
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
                return getLegacyNetworkType(context)
            }
            // Reached for capabilities that are null or have neither cellular nor Wi-Fi transport,
            // so Ethernet gives NONE here although isNetworkConnected counts it.
            return NetworkType.NONE
        } else {
            return getLegacyNetworkType(context)
        }
    }

    fun bytesToHex(bytes: ByteArray): String? {
        val buf = StringBuilder()
        for (b in bytes) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "FF".
            val `val` = b.toInt() and 0xff
            // Values below 16 get the StringDecoder prefix before their single hex digit, so 10
            // gives that prefix followed by "A".
            if (`val` < 16) buf.append(StringDecoder.decode("", ""))
            buf.append(Integer.toHexString(`val`).uppercase(Locale.getDefault()))
        }
        return buf.toString()
    }

    fun stringToBytes(string: String): ByteArray? {
        var bytes: ByteArray? = null
        try {
            // The charset name comes from StringDecoder; any failure, such as an unsupported name,
            // leaves bytes null.
            val charset = Charset.forName(StringDecoder.decode("", ""))
            bytes = string.toByteArray(charset)
        } catch (e: Exception) {
        }
        return bytes
    }

    fun isNetworkUnavailable(context: Context): Boolean {
        // NONE also covers connected networks that are neither cellular nor Wi-Fi, so an
        // Ethernet-only device is reported as unavailable on both paths.
        return (getActiveNetworkType(context) == NetworkType.NONE)
    }
}
