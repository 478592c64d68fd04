package com.b.w.mobile.ui.core.wallet

import ad.core.AdEventListener
import ad.core.AdPresenter
import api.response.WalletItem
import api.response.WalletListener
import api.response.WalletManager
import app.error.AdErrors
import app.strings.StringDecoder
import app.util3.Toaster
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import event.AdRewardEvent

// WalletActivityV2's helpers (from its holder copy WalletActivityV2.kt), for the built WalletActivityV2.

/**
 * The lucky-draw progress dialog's result: withdraw directly when the server balance covers the config's coins,
 * draws remain and withdrawal is allowed; otherwise open the lucky draw for the selected tier.
 */
class WalletItemClickHandler(private val walletActivity: WalletActivityV2) : WalletListener {
    override fun onWalletItem(walletItemData: WalletItem?) {
        val config = WalletManager.primaryConfig
        val hasSufficientPoints = config?.coin?.let { WalletManager.goldBalance.value >= it } ?: false
        val hasRemainingLives = hasSufficientPoints && (config?.remain ?: 0) > 0
        val withdrawalPermitted = hasRemainingLives && config?.additional?.canWithDraw == true
        if (withdrawalPermitted) {
            walletActivity.withdraw()
        } else {
            val items = walletActivity.adapter.getItems()
            if (walletActivity.adapter.selectedPosition < items.size) {
                LuckyDrawDialog.show(walletActivity.supportFragmentManager, items[walletActivity.adapter.selectedPosition])
            }
        }
    }
}

/** The daily-claim rewarded ad of WalletActivityV2: on reward, the task is reported. */
class RewardAdLoadListener(private val walletActivity: WalletActivityV2) : adload.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        walletActivity.dismissAdDialog()
        adFlyweight.show(walletActivity, walletActivity.getViewBinding().adLayout, object : AdEventListener {
            override fun onAdShown() {}
            override fun onAdClicked() {}
            override fun onAdError(adError: AdErrors) {
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                walletActivity.dismissAdDialog()
                walletActivity.showLoadingText(StringDecoder.decode("", ""))
                WalletTaskConfig.reportTask(StringDecoder.decode("", ""), AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime))
            }
        })
    }

    override fun onAdFailed() {
        Toaster.showToast(StringDecoder.decode("", ""))
        walletActivity.dismissAdDialog()
    }
}
