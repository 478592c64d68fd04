package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.databinding.FragmentWalletBinding
import kotlinx.coroutines.CoroutineScope

/** What WalletFragment tells about the withdraw flow (its callbacks). */
interface WalletStateListener {
    fun onWithdrawComplete()
    fun onCancel()
    fun onRefresh()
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
