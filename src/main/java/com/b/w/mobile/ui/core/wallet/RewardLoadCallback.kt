/*
 * Handles the result of a reward ad load for the wallet screen. On a successful load the ad is
 * shown in the fragment's ad container. Its price report then marks the reward as claimed: it
 * moves the config's zero time one day ahead, posts a reward event on the bus, disables the reward
 * button and opens a completion dialog. That dialog loads a further ad of its own.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdParamChecks
import ad.core.AdPresenter
import ad.core.AdEventListener as AdShowListener
import adload.AdLoadCallback
import adload.AdManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import api.response.EmptyRewardHolder
import com.b.w.mobile.ui.core.wallet.WalletTaskConfig as ServerConfig
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.payload.ServerClock
import app.reward.BusPoster
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class RewardLoadCallback(private val fragment: WalletFragment) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // The fragment is notified before the ad is shown, and again after the price report or a
        // load failure.
        fragment.notifyActivityDismiss()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            object : AdShowListener {
                override fun onAdShown() {}
                override fun onAdClicked() {}
                override fun onAdError(adError: AdErrors) {
                    // A show error only produces a toast, and the button and config are left
                    // unchanged.
                    Toaster.showToast(StringDecoder.decode("", ""))
                }

                override fun onAdPriceReported(
                    uuid: String,
                    slotId: Int,
                    platformId: Int,
                    adId: String,
                    price: Long,
                    adActivityTime: Long,
                    requestId: String
                ) {
                    // The price report is the point at which the reward counts as earned, so the
                    // rest of the claim work starts here.
                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                    fragment.notifyActivityDismiss()
                    // Start of the next day
                    ServerConfig.getInstance()
                        .setZeroTime(ServerClock.elapsedMillis().truncateToDay() + 24 * 3600000)

                    val event = EmptyRewardHolder(
                    )
                    val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    val name = EmptyRewardHolder::class.java.name
                    // The event is posted to the application-scoped FlowBusCore, with its class
                    // name passed as both key arguments.
                    BusPoster.postStickyToBus(
                        "",
                        "",
                        name,
                        core,
                        name,
                        event,
                        0L
                    )

                    // Disabling the button and ending the fragment's animator stop a second claim
                    // from this screen.
                    fragment.binding.rewardButton.setImageResource(R.drawable.ic_reward_claimed)
                    fragment.binding.rewardButton.isEnabled = false
                    fragment.animator.end()

                    val dialog = Reward5CompleteDialog()
                    // When the dialog invokes this callback, it loads ad slot 1020 in the dialog's
                    // lifecycleScope, so the load is cancelled when the dialog is destroyed. The
                    // ad is drawn into the fragment's adContainer.
                    dialog.activityCallback = object : ActivityHandler {
                        override fun show(activity: FragmentActivity) {
                            AdManager.getInstance().loadAd(
                                1020,
                                listener = object : AdLoadCallback {
                                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                                        adFlyweight.show(dialog.requireActivity(),fragment.binding.adContainer,null)
                                    }
                                    override fun onAdFailed() {
                                    }
                                },
                                scope = dialog.lifecycleScope
                            )
                        }
                    }
                    dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                }
            })
    }

    override fun onAdFailed() {
        // Load failure shows a toast and notifies the fragment, and no reward state is changed.
        Toaster.showToast(StringDecoder.decode("", ""))
        fragment.notifyActivityDismiss()
    }
}
