package app.strings

import bridevel.ClusterFacade
import bridevel.MediationConfig2
import ad.adapter.AdTypeFactory
import ads.mediation.adapter.PangleAdLoader
import app.ad.adapter.GdtAdProvider
import app.ad.baidu.BaiduAdLoader
import adload.AdManager
import app.ads.anythink.AnythinkPlatform
import app.assets.readAssetBytes
import app.channel.ChannelManager
import app.envcheck.Env
import app.lifecycle2.ActivityTracker
import app.lifecycle2.SdkInitializer
import app.lifecycle2.StringLookup
import app.context.AppLogger
import app.logging.LogConfig
import app.logsettings.LogSettings
import app.payload.ServerClock
import app.util3.truncateToDay
import app.recall.RecallManager
import app.state.DeviceInfo
import app.state.StateCallback
import app.state.StateConfig
import app.storage.MmkvStorage
import app.storage.Storage
import app.util3.AppContext
import app.util3.AppUtils
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import com.b.w.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import neo.android.ctscroge.tjb.R as AppR
import okhttp3.OkHttpClient
import org.json.JSONObject
import wechat.login.WechatLogin
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Initializes logging, storage, channel tracking, ad mediation and crash
 * reporting. All work is done only in the main process.
 */
class AppInitializer : SdkInitializer {

    companion object {
        /**
         * Global state flow for observing initialization completion
         */
        var stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    }

    private val channelName: String = StringDecoder.decode("", "")

    override fun initSdk(application: Application) {
        // Only initialize in main process
        if (!AppUtils.isMainProcess(application)) {
            return
        }

        // Configure logging
        LogConfig.instance.install(
            LogConfig.Builder().setPrintable(false)
        )

        // Initialize app utilities
        AppContext.attach(application)
    }

    override fun createLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .logger(null)
            .okHttpClient(OkHttpClient())
            .build()
    }

    /** Set by the first [release]: every launcher start joins it, but it runs once per process. */
    private var released = false

    override fun release(application: Application) {
        // Only initialize in main process
        if (!AppUtils.isMainProcess(application) || released) {
            return
        }
        released = true

        // Initialize channel manager
        ChannelManager.initialize(application, channelName)

        // Initialize MMKV storage
        MMKV.initialize(application, application.filesDir.absolutePath + StringDecoder.decode("", ""))
        val mmkv = MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)

        // Use MMKV-based storage implementation
        Storage.impl = MmkvStorage(mmkv)

        AppContext.attach(application)

        LogSettings.configure(false, false, -1)

        // Register activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(ActivityTracker.callbacks)

        // Register process lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver.SINGLETON)

        ServerClock.syncIfDue()
        app.lifecycle2.ConfigCache.fetchConfig {}

        AppLogger.instance.info(StringDecoder.decode("", "") + Build.MANUFACTURER)

        // Load device info
        DeviceInfo.instance.refresh()

        val startTime = ServerClock.elapsedMillis().truncateToDay()

        // Build state configuration
        val config = StateConfig.Builder()
            .setSource(StringDecoder.decode("", ""))
            .setIsDebug(false)
            .setEnabled(
                channelName == ChannelManager.getChannel() ||
                StringDecoder.decode("", "") == ChannelManager.getChannel() ||
                StringDecoder.decode("", "") == ChannelManager.getChannel() ||
                StringDecoder.decode("", "") == ChannelManager.getChannel() ||
                StringDecoder.decode("", "") == ChannelManager.getChannel()
            )
            .setTitle(StringLookup.getString2(R.string.AA5lllll766))
            .setChannel(ChannelManager.getChannel())
            .setShowTitle(
                StringDecoder.decode("", "") !=
                ChannelManager.getChannel() &&
                channelName != ChannelManager.getChannel()
            )

        // Start device info with callbacks
        DeviceInfo.start(
            application,
            config.create(),
            AdStateHandler(),
            object : StateCallback {
                override fun onComplete() {
                    val localStartTime = startTime
                    DeviceInfo.instance.refresh()

                    // Clear storage when the value differs from the one read at start-up
                    if (localStartTime != ServerClock.elapsedMillis().truncateToDay()) {
                        Storage.instance.clear()
                    }

                    // Notify state flow
                    stateFlow.value = true

                    // Register recall manager
                    RecallManager.register(application)

                    // Configure crash reporting
                    DeviceInfo.instance.refresh()
                    CrashReport.setDeviceId(application, Env.id())

                    DeviceInfo.instance.refresh()
                    CrashReport.setUserId(application, Env.id())
                }
            }
        )

        // Initialize ad mediation SDK
        val adSdkConfig = MediationConfig2.Builder()
            .withAppName(application.getString(AppR.string.AA2nn421nnn))
            .withChannel(ChannelManager.getChannel())
            .withDebug(false)
            .withPrivacyConfig(PrivacyConfigImpl())
            .withActivityGetter(ActivityGetterImpl())
            .withTrackListener(AdEventReporter())
            .apply {
                try {
                    val json = AppContext.appContext.readAssetBytes(StringDecoder.decode("", ""))
                    withGromoreCustomLocalConfig(JSONObject(String(json, Charsets.UTF_8)))
                } catch (e: Exception) {
                    // Continue without a local config
                }
            }
            .build()

        ClusterFacade.initialize(application, adSdkConfig)

        // Register ad content providers
        ClusterFacade.run {
            registerContent(2, GdtAdProvider())
            registerContent(3, BaiduAdLoader())
            registerContent(5, AdTypeFactory())
            registerContent(1002, AnythinkPlatform())
            registerContent(1001, PangleAdLoader())
        }
        strategy.StrategyManager.fetchStrategy()

        // On this channel crash reporting starts only in a supported environment
        var initCrashReport = true
        if (StringDecoder.decode("", "") == ChannelManager.getChannel()) {
            DeviceInfo.instance.refresh()
            initCrashReport = Env.isSupported()
        }

        if (initCrashReport) {
            // Configure crash reporting user strategy
            val userStrategy = CrashReport.UserStrategy(application).apply {
                setDeviceModel(Build.MODEL.lowercase(Locale.getDefault()))
                appChannel = ChannelManager.getChannel()
                appVersion = StringDecoder.decode("", "")
                setAppPackageName(StringDecoder.decode("", ""))
            }

            // Initialize crash reporting
            CrashReport.setIsDevelopmentDevice(application, false)
            CrashReport.initCrashReport(
                application,
                StringLookup.getString2(R.string.A9lAlll806l),
                false,
                userStrategy
            )
        }

        // Set ad event callback
        AdManager.instanceLazy.adEventCallback = AdEventCallbackImpl()

        // Configure WeChat login state
        WechatLogin.state = StringDecoder.decode("", "")

        // The wallet's config fetch, reports and task-record observers (WalletManager.start, once per process)
        api.response.WalletManager.start()
    }
}
