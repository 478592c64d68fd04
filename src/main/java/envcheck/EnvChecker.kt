package envcheck

import android.os.Build
import app.state.DeviceInfo

/** The device-environment gates, answered by the device-state SDK; they decide whether ads, the quit dialog, the splash and the 5-tab set are shown. */
object EnvChecker {
    /** Ready: the device state has been read at least once. */
    fun isReady(): Boolean = DeviceInfo.instance.refreshCount > 0

    /** Passed: no proxy is set and TLS certificates are verified. */
    fun isPassed(): Boolean = !isSuspicious() && DeviceInfo.instance.getChecker().tlsVerified()

    /** Suspicious: traffic goes through a proxy. */
    fun isSuspicious(): Boolean = DeviceInfo.instance.getProbe().proxyActive()

    /** Restricted: TLS certificates are not verified (traffic may be read); extra ads and the splash are then skipped. */
    fun isRestricted(): Boolean = !DeviceInfo.instance.getChecker().tlsVerified()

    /** Enabled: the same as [isPassed]. */
    fun isEnabled(): Boolean = isPassed()

    /** Code of the checks for the debug line: 1 = proxy set, 2 = TLS not verified, 0 = passed. */
    fun getCode(): Int = (if (isSuspicious()) 1 else 0) + (if (isRestricted()) 2 else 0)

    /** Result of the checks for the debug line: whether they passed. */
    fun getResult(): Boolean = isPassed()

    /** Id handed to the crash reporter: the build fingerprint. */
    fun id(): String = Build.FINGERPRINT

    /** Supported: crash reporting may start, when the checks passed. */
    fun isSupported(): Boolean = isPassed()
}
