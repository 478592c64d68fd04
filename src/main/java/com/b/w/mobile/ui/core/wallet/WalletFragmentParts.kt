package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.databinding.FragmentWalletBinding
import kotlinx.coroutines.CoroutineScope

/** What WalletFragment tells about the withdraw flow (its callbacks). */
interface WalletStateListener : app.login.LoginCallback {
    fun onWithdrawComplete()
    override fun onCancel()
    fun onRefresh()

    // As the login callback WechatLogin.handleAuthResult takes: a login success finishes like a completed withdraw (hide, tell).
    override fun onSuccess() = onWithdrawComplete()
    override fun onDenied() {}
    override fun onFailure() {}
}

/** WalletFragment's binding, as its split-out helpers read it. */
val WalletFragment.bindingOf: FragmentWalletBinding get() = binding

/** Coroutine body: [updateWalletProgress] of [fragment]. */
class WalletProgressUpdateCoroutine(private val fragment: WalletFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateWalletProgress()
    }
}

/** WalletFragment's daily-claim ad callback ([RewardLoadCallback]). */
typealias WalletClaimAdListener = RewardLoadCallback

/** WalletFragment's withdraw ad callback ([WalletAdListener]). */
typealias WalletAdLoadListener = WalletAdListener

/** CWalletActivity's withdraw-click ad callback ([WalletAdLoader]). */
typealias WithdrawAdCallback = WalletAdLoader

/** Shows the ad-loading dialog of the host ([com.b.w.mobile.ui.core.BaseActivity.showAdDialog]). */
fun com.b.w.mobile.ui.core.BaseActivity.showAdLoadingDialog() = showAdDialog()

/** CWalletActivity's withdraw-click rewarded ad (AdLoadCallback.kt's, a second copy under this package's other AdLoadCallback). */
class WithdrawClickAdListener(private val activity: CWalletActivity) : adload.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: ad.core.AdPresenter) {
        activity.dismissAdDialog()
        adFlyweight.show(activity, activity.getViewBinding().adContainer, AdEventListener(activity))
    }

    override fun onAdFailed() {
        app.util3.Toaster.showToast(app.strings.StringDecoder.decode("", ""))
        activity.dismissAdDialog()
    }
}
