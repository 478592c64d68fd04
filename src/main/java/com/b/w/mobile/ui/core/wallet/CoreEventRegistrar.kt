/*
 * Ignores the given activity and posts a Coin built from the item's coin to the application-scoped
 * flow bus, keyed by Coin's class name, for subscribers of that key.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityHandler
import api.response.Coin
import api.response.WalletItem
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class CoreEventRegistrar(
    private val item: WalletItem
) : ActivityHandler {
    override fun show(activity: FragmentActivity) {
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .post(Coin::class.java.name, Coin(item.coin), 0L)
    }
}
