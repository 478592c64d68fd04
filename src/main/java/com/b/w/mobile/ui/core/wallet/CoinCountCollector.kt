/*
 * Collects coin counts from an Int flow and writes each value into the wallet screen's coinCount
 * and coinDesc texts.
 */
package com.b.w.mobile.ui.core.wallet

import app.util3.roundFloat
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class CoinCountCollector(private val activity: WalletActivity) :
    FlowCollector<Int> {

    override suspend fun emit(count: Int) {
        activity.getViewBinding().coinCount.text = count.toString()
        // The count is divided by 10000 before roundFloat(2), so 25000 coins gives 2.5.
        activity.getViewBinding().coinDesc.text =
            activity.getString(
                R.string.BsBsss516s6, (count / 10000f).roundFloat(2).toString()
            )
    }
}
