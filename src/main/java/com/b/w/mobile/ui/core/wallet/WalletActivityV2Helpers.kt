package com.b.w.mobile.ui.core.wallet

import androidx.appcompat.widget.Toolbar
import com.b.w.mobile.ui.core.R
import flipper.MessageFlipAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// What the built WalletActivityV2 (WalletActivityV2.2.kt) calls from its holder copy WalletActivityV2.kt.

/** The wallet's title bar shows no back arrow (the page closes by Back, which offers the daily reward). */
fun Toolbar.hideBackButton() {
    navigationIcon = null
}

/** The rolling slogans under the tiers: the view model's items. */
val WalletV2ViewModel.slogans: MutableStateFlow<List<String>> get() = getItemsFlow()

/** Shows each slogan as "a user n minutes ago: slogan" in the page's flipper. */
class SloganFlowCollector(private val walletActivity: WalletActivityV2) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        val flipper = MessageFlipAdapter<String>(walletActivity)
        flipper.setItems(value.map { slogan -> walletActivity.getString(R.string.Bw667Bw2www, (10..30).random(), slogan) })
        walletActivity.getViewBinding().sloganFlipper.adapter = flipper
        walletActivity.getViewBinding().sloganFlipper.startFlipping()
    }
}

/** The daily-claim button's reward video (the holder's AdLoadListener): on reward, the task is reported. */
fun AdLoadListener(walletActivity: WalletActivityV2): adload.AdLoadCallback = RewardAdLoadListener(walletActivity)
