/*
 * Handles events for the wallet screen with small listener and flow-collector classes nested in
 * WalletActivityV2, each holding a reference to the activity. A wallet item click either withdraws
 * at once or opens a lucky draw dialog for the adapter's current item. Flow collectors update the
 * point count text, fill the adapter with sorted withdraw items and select the first one, and
 * start the slogan flipper. Ad callbacks show loaded ads in the binding's adLayout, dismiss the
 * activity's ad dialog and report an ad reward task to DailyLimitManager.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdPresenter
import ad.core.AdEventListener as AdShowListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import wallet.WalletItem
import api.response.WalletListener
import api.response.WalletManager
import api.response.WithdrawItem
import config.DailyLimitManager
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.util3.Toaster
import app.strings.StringDecoder
import app.util2.KeyBuilder
import app.util2.RatioCalculator
import app.widget.FormattedTextUpdater
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import event.AdRewardEvent
import slogan.SloganAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.flow.FlowCollector

internal class WalletActivityV2 {
    class WalletItemClickHandler(
        private val walletActivity: WalletActivityV2,
    ) : WalletListener {

        /**
         * The walletItemData argument is not read; the lucky draw dialog gets the adapter item at
         * the activity adapter's current position.
         */
        override fun onWalletItem(walletItemData: WalletItem?) {
            val walletManager = WalletManager
            // Withdraw directly only when the balance covers the cost, draws remain and withdrawal is allowed;
            // otherwise open the lucky draw for the selected item.
            val hasSufficientPoints = (walletManager.primaryConfig?.coin?.let { walletManager.pointBalance.value >= it }
                ?: false)
            // Each flag includes the one before it, so a null primaryConfig makes all three false.
            // For example, balance 500, coin 300 and remainCount 0 open the lucky draw.
            val hasRemainingLives = hasSufficientPoints && (walletManager.primaryConfig?.remainCount ?: 0) > 0
            val withdrawalPermitted =
                hasRemainingLives && walletManager.primaryConfig?.additional?.canWithDraw == true

            if (hasSufficientPoints && hasRemainingLives && withdrawalPermitted) {
                triggerWithdraw(walletActivity)
            } else {
                LuckyDrawDialog.show(
                    walletActivity.supportFragmentManager,
                    adapterOf(walletActivity).items[walletActivity.adapter.position]
                )
            }
        }
    }

    class PointsCountCollector(
        private val walletActivity: WalletActivityV2,
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            val targetValue = value
            val currentText = walletActivity.getViewBinding().countText.text
            // An empty count text means nothing is shown yet, so the value divided by the rate is
            // written at once without animation.
            if (currentText.isEmpty()) {
                walletActivity.getViewBinding().countText.text = (targetValue / DailyLimitManager.localManager.rate).toString()
            } else {
                val countText = walletActivity.getViewBinding().countText
                // Animates over 400 ms from the number now displayed to the ratio computed for the
                // new value; toFloat throws NumberFormatException if the text is not a plain
                // number.
                val animator = ValueAnimator.ofFloat(countText.text.toString().toFloat(), RatioCalculator.computeRatio(
                    DailyLimitManager, targetValue))
                    .setDuration(400)
                animator.interpolator = AccelerateInterpolator()
                // On each frame, FormattedTextUpdater writes the animated value to countText using
                // a format key built by KeyBuilder.
                animator.addUpdateListener(FormattedTextUpdater(countText, KeyBuilder.buildKey("", "", StringBuilder(), "", "", 'f')))
                animator.start()
            }
        }
    }

    class SortedListCollector(
        private val walletActivity: WalletActivityV2,
    ) : FlowCollector<List<WithdrawItem>> {

        override suspend fun emit(value: List<WithdrawItem>) {
            // Sorts by ascending order; sortedWith is stable, so items with equal order keep their
            // incoming order. For orders 3, 1, 2, the item with order 1 ends up first and is
            // selected.
            val sortedItems = value.sortedWith(compareBy { it.order })
            adapterOf(walletActivity).submit(sortedItems, true)
            // An empty list still replaces the adapter contents but selects nothing.
            if (sortedItems.isNotEmpty()) {
                walletActivity.onWithdrawItem(sortedItems.first())
            }
        }
    }

    class RewardDialogListener(
        private val dialog: Reward5CompleteDialog,
        private val walletActivity: WalletActivityV2,
    ) : ActivityHandler {

        override fun show(activity: FragmentActivity) {
            // The two parameters after the ad code keep their defaults.
            AdManager.instance.loadAd(
                1020,
                callback = NullListenerAdLoadCallback(walletActivity),
                scope = dialog.lifecycleScope
            )
        }

        class NullListenerAdLoadCallback(
            private val walletActivity: WalletActivityV2,
        ) : AdRequestCallback {

            override fun onAdFailed() {
                // no-op
            }

            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // No show listener is passed, so this ad reports no reward.
                adFlyweight.show(walletActivity, walletActivity.getViewBinding().adLayout, null)
            }
        }
    }

    class SloganFlowCollector(
        private val walletActivity: WalletActivityV2,
    ) : FlowCollector<List<String>> {

        override suspend fun emit(value: List<String>) {
            // A new adapter is built on each emission. Each slogan is formatted with a random
            // number from 10 to 30 inclusive, so the numbers change every time the list is
            // emitted.
            val flipper = SloganAdapter(walletActivity)
            flipper.setItems(
                value.map { slogan ->
                    walletActivity.getString(
                        R.string.Bw667Bw2www,
                        (10..30).random(),
                        slogan
                    )
                }
            )
            walletActivity.getViewBinding().sloganFlipper.setAdapter(flipper)
            walletActivity.getViewBinding().sloganFlipper.startFlipping()
        }
    }

    class WalletAdCallback(
        private val walletActivity: WalletActivityV2,
    ) : AdRequestCallback {

        override fun onAdLoaded(adFlyweight: AdPresenter) {
            // The ad dialog is dismissed before the ad is shown; the reward is reported through
            // AdRewardCallback.
            walletActivity.dismissAdDialog()
            adFlyweight.show(walletActivity, walletActivity.getViewBinding().adLayout, AdRewardCallback(walletActivity))
        }

        override fun onAdFailed() {
            // The ad dialog is also dismissed on failure, so it does not stay on screen.
            Toaster.showToast(StringDecoder.decode("", ""))
            walletActivity.dismissAdDialog()
        }

        class AdRewardCallback(
            private val walletActivity: WalletActivityV2,
        ) : AdShowListener {

            override fun onAdClicked() {
                // no-op
            }

            override fun onAdError(adError: AdErrors) {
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
                // The price report is what triggers the reward: the dialog closes, loading text
                // appears, and a task is reported with every price field except requestId.
                walletActivity.dismissAdDialog()
                walletActivity.showLoadingText(StringDecoder.decode("", ""))
                DailyLimitManager.reportTask(
                    StringDecoder.decode("", ""),
                    AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                )
            }

            override fun onAdShown() {
                // no-op
            }
        }
    }
}
