package bridevel

import app.util3.truncateToHour
import android.content.Context
import org.json.JSONObject

/**
 * Holder of the ad layer's app context and [MediationConfig2], set by [DefaultAppConduct.initialize].
 * Reached as `DisplayUtils.x` or `DisplayUtils.instance.x`.
 */
object DisplayUtils {
    @get:JvmName("instanceRef")
    val instance: DisplayUtils get() = this

    fun getInstance(): DisplayUtils = this

    var appContext: Context? = null

    @get:JvmName("contextRef")
    val context: Context get() = appContext!!

    fun getContext(): Context = context

    var settings: MediationConfig2? = null

    val debug: Boolean get() = settings?.isDebug ?: false

    val activityProvider: ActivityProvider? get() = settings?.activityGetter

    @get:JvmName("adSdkRef")
    val adSdk: DisplayUtils get() = this

    fun getAdSdk(): DisplayUtils = this
    fun getAdSettings(): DisplayUtils = this
    fun getSettingsHolder(): DisplayUtils = this

    /** Config values read by the SDK loaders. */
    object AppConfig {
        val deviceInfo: PrivacyConfig get() = settings?.privacyConfig ?: PrivacyConfig()
        val adConfig: PrivacyConfig get() = deviceInfo
        val appName: String get() = settings?.appName ?: ""

        /** The app's channel tag. */
        val appTag: String get() = settings?.channel ?: ""
        val customLocalConfig: JSONObject? get() = settings?.gromoreCustomLocalConfig
        val debugMode: Boolean get() = debug

        /** true: the strategy comes from the provider (remote); false: the stored one is used first. */
        val enabled: Boolean get() = settings?.defaultStrategy ?: false
        val strategyProvider: StrategyProvider = StrategyProvider()
    }

    class StrategyProvider {
        fun getStrategyJson(): String? = null
    }

    fun getAppConfig(): AppConfig = AppConfig
    fun getConfig(): AppConfig = AppConfig

    /** Remote switch: SDKs are started only while it is on. */
    object RemoteSwitch {
        @Volatile
        var enabled: Boolean = true
        var blocked: List<String>? = null
        fun isEnabled(): Boolean = enabled
        fun blockedKeys(): List<String>? = blocked
    }

    /** [AdLoader] reaches the remote switch as `getHomesManager().adSettings`. */
    fun getHomesManager(): DisplayUtils = this

    @get:JvmName("adSettingsSwitch")
    val adSettings: RemoteSwitch get() = RemoteSwitch

    val remoteStrategy: RemoteSwitch get() = RemoteSwitch
    val remoteConfig: RemoteSwitch get() = RemoteSwitch

    fun isTablet(): Boolean =
        (context.resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
                android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE

    @get:JvmName("screenWidthPx")
    val screenWidth: Int get() = context.resources.displayMetrics.widthPixels

    @get:JvmName("screenHeightPx")
    val screenHeight: Int get() = context.resources.displayMetrics.heightPixels

    fun getScreenWidth(): Int = screenWidth
    fun getScreenHeight(): Int = screenHeight

    fun truncateToHour(time: Long): Long = time.truncateToHour()

    fun dpToPx(dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    fun pxToDp(px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
