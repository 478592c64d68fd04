/*
 * These are the launch screen's states: showing or accepting the agreement, an agreement given
 * earlier, an arrest dialog, and exit.
 */
package com.b.w.mobile.ui.core.launcher

/**
 * 启动页的状态, 由 [LauncherViewModel].stateFlow 持有.
 */
sealed class LauncherState {
    object ShowAgreementDialog : LauncherState()
    object AlreadyAgreed : LauncherState()
    object AgreementAccepted : LauncherState()
    object ShowArrestDialog : LauncherState()
    object Exit : LauncherState()
}
