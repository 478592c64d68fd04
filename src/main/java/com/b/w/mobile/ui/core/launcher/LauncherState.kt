package com.b.w.mobile.ui.core.launcher

/**
 * 启动页的状态, 由 [LauncherViewModel].stateFlow 持有.
 */
sealed class LauncherState {
    object Splash : LauncherState()
    object Permission : LauncherState()
    object Home : LauncherState()
    object Privacy : LauncherState()
    object Guide : LauncherState()
}
