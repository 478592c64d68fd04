/*
 * Checks three side entries to the wallet, each starting from a cleared store and tier table.
 * First, a TaskTag posted on the application-wide flow bus makes WalletTipPopup hold a current
 * tip, and clicking that tip starts WechatRewardActivity. Second, a seeded tier, once past the
 * one-time WeChat prompt, leads a withdraw tap to DefaultWithdrawAdProgressDialog. Third, the
 * shortcut widget's view launches an intent whose action is the package name.
 */
package com.b.w.mobile.ui.core.wallet

import android.appwidget.AppWidgetManager
import android.view.View
import api.response.ShortcutWidgetProvider
import api.response.TaskTag
import api.response.WalletManager
import api.response.WithdrawItem
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wallet's other entries: the tip after a wallet screen closes, the novice tier's ad progress, the home widget. */
@RunWith(RobolectricTestRunner::class)
class WalletEntryTest {

    @Before
    fun reset() = WalletApp.reset()

    @Test
    fun closingAWalletScreenBringsTheTipThatOpensTheWechatReward() {
        val main = WalletApp.home()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(TaskTag::class.java.name, TaskTag(""), 0L)
        WalletApp.settle(6)
        // The tip is reached by reflection; get(null) works only because current is a static
        // field.
        val popup = WalletTipPopup::class.java.getDeclaredField("current").apply { isAccessible = true }.get(null)
        assertNotNull(popup)
        // container is the tip's clickable view, read from the instance held in current.
        val tip = WalletTipPopup::class.java.getDeclaredField("container").apply { isAccessible = true }.get(popup) as View
        tip.performClick()
        assertEquals(WechatRewardActivity::class.java.name, WalletApp.started(main)?.component?.className)
    }

    @Test
    fun aLuckyTierWithFewerThanFiveAdsShowsTheAdProgress() {
        // Built directly instead of with tier(), because its last argument is true, which tier()
        // always passes as false.
        seedTiers(WithdrawItem(0, 30, 30, "tier-30", 1, 5, false, false, false, true))
        val main = WalletApp.home()
        val wallet = main.openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        assertEquals(1, wallet.adapter.getItems().size)
        // The first draw tap only raises the one-time WeChat prompt, so the second tap below is
        // the one that reaches the withdraw.
        wallet.skipTheOneTimeWechatPrompt(main)
        wallet.binding.drawButton.performClick()
        WalletApp.settle()
        assertNotNull(WalletApp.find<DefaultWithdrawAdProgressDialog>(main))
    }

    @Test
    fun theHomeWidgetOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Robolectric's shadow creates a widget for the provider with the given layout, and
        // getViewFor returns that inflated view.
        val id = widgets.createWidget(ShortcutWidgetProvider::class.java, R.layout.Chhhh569Ch5)
        widgets.getViewFor(id)!!.findViewById<View>(R.id.F858iiiii2F)!!.performClick()
        assertEquals(app.packageName, shadowOf(app).nextStartedActivity?.action)
    }
}
