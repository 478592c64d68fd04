package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import app.error.AdErrors
import app.task.reward.TaskInfo

/** The D wallet's ad show listener: presented when shown, dismissed once the reward is reported or the ad fails. */
interface PresentedAdListener : AdEventListener {
    fun onAdPresented()
    fun onAdDismissed()

    override fun onAdShown() = onAdPresented()
    override fun onAdClicked() {}
    override fun onAdError(adError: AdErrors) = onAdDismissed()
    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onAdDismissed()
}

/** Config refresh results the C/D wallets listen for. */
interface WalletRefreshListener {
    fun onRefreshed() {}
    fun onRefreshFailed() {}
    fun onDataRefreshed() {}
    fun onEmptyEvent() {}
    fun onEmptyAction() {}
}

// TaskInfo (task completed on the bus) under the names the wallet hosts read it by.
val TaskInfo.action: String get() = taskPosition
val TaskInfo.type: String get() = taskPosition
val TaskInfo.description: String get() = taskPosition
val TaskInfo.payload: Int get() = taskReward
val TaskInfo.reward: Int get() = taskReward
val TaskInfo.coinNum: Int get() = taskReward

/** The coin burst shown when coins arrive: [view] fades in and out ([count] coins; the count is not drawn). */
suspend fun animateCoinEffect(count: Int, view: android.view.View) {
    if (count <= 0) return
    view.visibility = android.view.View.VISIBLE
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(300L).start()
    kotlinx.coroutines.delay(1200L)
    view.animate().alpha(0f).setDuration(300L).withEndAction { view.visibility = android.view.View.GONE }.start()
}

/** Shows the ad and runs [onClose] once it is over (its reward reported, or it failed). */
fun ad.core.AdPresenter.show(activity: android.app.Activity, container: android.view.ViewGroup, onClose: () -> Unit) =
    show(activity, container, object : ad.core.AdEventListener {
        override fun onAdShown() {}
        override fun onAdClicked() {}
        override fun onAdError(adError: app.error.AdErrors) = onClose()
        override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
            onClose()
    })

/** Login results as the wallet's split-out login callbacks receive them (every form, each optional). */
interface WalletLoginEvents : app.login.LoginCallback {
    override fun onSuccess() {}
    override fun onFailure() {}
    override fun onCancel() {}
    fun onTimeout() {}
    fun onError() {}
    override fun onDenied() {}
    fun onLoginStart() {}
    fun onStart() {}
    fun onLoginSuccess() {}
    fun onLoginCancel() {}
    fun onLoginFailure() {}
}

/** The login prompt's buttons as the wallet's split-out listeners receive them (each optional). */
interface WalletLoginDialogEvents {
    fun onConfirm() {}
    fun onCancel() {}
    fun onShown() {}
    fun onDismiss() {}
    fun onClose() {}
}

/** The wallet action buttons (primary … quaternary). */
interface WalletActionCallback {
    fun onPrimaryClick() {}
    fun onSecondaryClick() {}
    fun onTertiaryClick() {}
    fun onQuaternaryClick() {}
}

/** What NewWalletFragment hears from its dialogs (each optional). */
interface WalletDialogEvents : app.login.LoginCallback {
    fun onHide() {}
    fun onDialogHide() {}
    fun onError() {}
    override fun onCancel() {}

    // As the login callback WechatLogin.handleAuthResult takes: either outcome ends the wait (hide).
    override fun onSuccess() = onHide()
    override fun onFailure() = onHide()
    override fun onDenied() {}
}

/** A dismiss handler written as "on action" ([app.lifecycle2.ActivityHandler]). */
interface WalletDialogActionListener : app.lifecycle2.ActivityHandler {
    fun onAction(activity: androidx.fragment.app.FragmentActivity)
    override fun show(activity: androidx.fragment.app.FragmentActivity) = onAction(activity)
}

/** A dismiss handler written as "on dismiss" ([app.lifecycle2.ActivityHandler]). */
interface WalletDismissHandler : app.lifecycle2.ActivityHandler {
    fun onDismiss(activity: androidx.fragment.app.FragmentActivity)
    override fun show(activity: androidx.fragment.app.FragmentActivity) = onDismiss(activity)
}

/** The D wallet's empower listener: its one button starts the WeChat authorisation. */
interface EmpowerListener : WechatEmpowerDialog.EmpowerListener {
    fun onWechatBtClick()
    override fun onConfirm() = onWechatBtClick()
    override fun cancel() {}
}

/** The progress dialogs' decorative animation view: a gentle repeating pulse. */
fun android.view.View.playAnim() {
    android.animation.ObjectAnimator.ofPropertyValuesHolder(
        this,
        android.animation.PropertyValuesHolder.ofFloat(android.view.View.SCALE_X, 1f, 1.08f, 1f),
        android.animation.PropertyValuesHolder.ofFloat(android.view.View.SCALE_Y, 1f, 1.08f, 1f)
    ).apply {
        duration = 1000L
        repeatCount = android.animation.ValueAnimator.INFINITE
        start()
    }
}

fun android.view.View.start() = playAnim()

/** WeChat authorisation results as the C wallet receives them (each optional). */
interface WalletAuthEvents {
    fun onAuthSuccess() {}
    fun onAuthFailure() {}
    fun onAuthCancel() {}
    fun onEmpty() {}
    fun onRefresh() {}
}

/** Whether the user has authorised WeChat (is logged in). */
object WalletAuth {
    fun isAuthorized(): Boolean = app.login.UserManager.isLoggedIn()
}

/** The withdraw button's enabled look. */
object ViewStates {
    fun activate(view: android.view.View) {
        view.isEnabled = true
        view.alpha = 1f
    }

    fun deactivate(view: android.view.View) {
        view.isEnabled = false
        view.alpha = 0.5f
    }
}

/** A dismiss handler written as "on close" ([app.lifecycle2.ActivityHandler]). */
interface WalletCloseHandler : app.lifecycle2.ActivityHandler {
    fun onClose(activity: androidx.fragment.app.FragmentActivity)
    override fun show(activity: androidx.fragment.app.FragmentActivity) = onClose(activity)
}

/** WalletActivity's ad and withdraw notifications (each optional). */
interface WalletActivityEvents {
    fun onAdFailed() {}
    fun onAdClosed() {}
    fun onWithdrawSuccess() {}
}
