/*
 * Decides the launch flow. stateFlow starts at AlreadyAgreed or ShowAgreementDialog, and boolean
 * checks combine cold-launch status, EnvChecker, ReadinessChecker, the channel and the remote
 * config to decide on a splash ad and on consent. Every check that queries EnvChecker calls
 * DeviceInfo refresh first. Storage supplies the privacy flag and receives the splash flag.
 */
package com.b.w.mobile.ui.core.launcher

import android.app.Application
import androidx.lifecycle.ApplicationLifecycleObserver
import app.ads2.ReadinessChecker
import app.channel.ChannelManager
import app.lifecycle2.ConfigCache as ConfigManager
import envcheck.EnvChecker
import app.launch.LaunchController
import app.state.DeviceInfo
import app.storage.Storage
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 启动页 ViewModel, 持有 [stateFlow].
 */
class LauncherViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The initial state is chosen on first access, from the value
     * LaunchController.isSplashEnabled() returns at that moment.
     */
    val stateFlow: MutableStateFlow<LauncherState> by lazy {
        MutableStateFlow<LauncherState>(
            if (LaunchController.isSplashEnabled()) LauncherState.AlreadyAgreed else LauncherState.ShowAgreementDialog
        )
    }

    /**
     * This is read once when the ViewModel is built, and it is true if the key was never stored.
     */
    var isPrivacyAgreed: Boolean =
        Storage.getInstance().getBoolean(StringDecoder.decode("", ""), true)

    /** 冷启动标记. */
    val isColdLaunch: Boolean = ApplicationLifecycleObserver.isColdLaunch()

    companion object {
        // All four keys are decoded once, when the companion is initialised.
        @JvmField
        val KEY_PRIVACY_AGREED: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_FIRST_RUN: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_SPLASH_SEEN: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_SPLASH_SHOWN: String = StringDecoder.decode("", "")
    }

    /**
     * 判断是否应该显示开屏广告.
     *
     * @return true 表开屏, false 表跳过
     */
    fun shouldShowSplash(): Boolean {
        // Returns true only on a cold launch where EnvChecker passes, ReadinessChecker is not
        // ready and EnvChecker reports no restriction. A warm launch always gives false.
        if (isColdLaunch) {
            DeviceInfo.instance.refresh()
            if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
                DeviceInfo.instance.refresh()
                if (!EnvChecker.isRestricted()) {
                    return true
                }
            }
        }
        return false
    }

    fun shouldShowSplashOnLaunch(): Boolean {
        // This has the same conditions, in the same order, as shouldShowSplash.
        if (isColdLaunch) {
            DeviceInfo.instance.refresh()
            if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
                DeviceInfo.instance.refresh()
                if (!EnvChecker.isRestricted()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否允许请求广告.
     *
     * @param needSplashAd 是否需要开屏广告
     */
    fun isAdAllowed(needSplashAd: Boolean): Boolean {
        // The conditions match shouldShowSplash, except that needSplashAd replaces the cold-launch
        // test. For example, passed, not restricted and not ready gives true.
        if (needSplashAd) {
            DeviceInfo.instance.refresh()
            if (EnvChecker.isPassed()) {
                DeviceInfo.instance.refresh()
                if (!EnvChecker.isRestricted() && !ReadinessChecker.isReady()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * @param needSplashAd 是否需要开屏广告
     */
    fun needsConsent(needSplashAd: Boolean): Boolean {
        if (!needSplashAd) return false
        DeviceInfo.instance.refresh()
        // Any one of the three conditions is enough. A null config makes the last one false.
        return EnvChecker.isPassed() ||
                ChannelManager.getChannel() == StringDecoder.decode("", "") ||
                ConfigManager.getConfig()?.enabled == true
    }

    fun markSplashShown() {
        // Stores false under KEY_SPLASH_SHOWN.
        Storage.getInstance().putBoolean(KEY_SPLASH_SHOWN, false)
    }
}
