/*
 * Supplies device and user identifiers with defaults of empty strings, zero, false and null.
 * Subclasses override only the getters they supply, and the rest keep these defaults.
 */
package bridevel

open class PrivacyConfig {
    open fun getAndroidId(): String = ""

    open fun getDeviceModel(): String = ""

    open fun getImei(): String = ""

    open fun getLocationMode(): Int = 0

    open fun getMacAddress(): String = ""

    open fun getOaid(): String = ""

    /**
     * The only getter that returns null by default, so callers must handle a missing list.
     */
    open fun getPackageNames(): List<String>? = null

    open fun getSdkVersion(): Int = 0

    open fun getSerialNumber(): String = ""

    open fun getUserAgent(): String = ""

    open fun isLocationAllowed(): Boolean = false

    open fun isConsentGranted(): Boolean = false

    open fun getUserId(): String = ""

    open fun getDid(): String = ""

    open fun getAppName(): String = ""

    open fun getDeviceId(): String = ""

    open fun getIdfv(): String = ""

    open fun getNetwork(): String = ""
}
