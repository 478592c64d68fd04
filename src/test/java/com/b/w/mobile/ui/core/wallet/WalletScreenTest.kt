package com.b.w.mobile.ui.core.wallet

import android.view.View
import api.response.WalletManager
import api.response.WithdrawItem
import app.config2.TaskConfig
import com.b.w.mob.ui.home.normal.WalkHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The default scene's wallet (DWalletFragment), opened from the home screen; and the first group's (WalletFragment). */
@RunWith(RobolectricTestRunner::class)
class WalletScreenTest {

    @Before
    fun reset() {
        WalletApp.reset()
        WalletManager.exchangeRate.value = 150
    }

    @Test
    fun openingTheWalletShowsTheBalanceAndTheTiers() {
        seedTiers(tier(30, novice = true), tier(100, weight = 2), tier(500, weight = 3))
        val wallet = WalletApp.home().openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        assertEquals((150 / TaskConfig.rate).toString(), wallet.binding.balanceText.text.toString())
        assertEquals(listOf(500, 100), wallet.adapter.getItems().map(WithdrawItem::cash))
        assertEquals(2, wallet.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun pickingATierShowsWhatIsStillNeeded() {
        seedTiers(tier(100, weight = 2), tier(500, weight = 3))
        val wallet = WalletApp.home().openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        val rows = wallet.binding.recyclerView
        assertEquals(2, rows.adapter!!.itemCount)
        row(rows, 0).performClick()   // 500: 350 coins short
        assertEquals(View.VISIBLE, wallet.binding.statusContainer.visibility)
        assertEquals("3.5", wallet.binding.statusText.text.toString())
        row(rows, 1).performClick()   // 100: enough
        assertEquals("", wallet.binding.statusText.text.toString())
        assertEquals(1, wallet.adapter.selectedPosition)
    }

    @Test
    fun withdrawingWithoutSigningInAsksForWechat() {
        seedTiers(tier(100, weight = 2))
        val main = WalletApp.home()
        app.login.UserManager.loginState.value = false   // signed out (the stored login flag shares the hidden key "")
        val wallet = main.openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        wallet.skipTheOneTimeWechatPrompt(main)
        wallet.binding.drawButton.performClick()
        WalletApp.settle()
        val empower = WalletApp.find<WechatEmpowerDialog>(main)
        assertNotNull(empower)
        empower!!.binding.confirmButton.performClick()
        WalletApp.settle()
        assertTrue(WalletApp.find<WechatEmpowerDialog>(main) == null)
    }

    @Test
    fun theRecordButtonOpensTheWithdrawRecords() {
        val main = WalletApp.home()
        val wallet = main.openWalletFromHome() as DWalletFragment
        wallet.binding.withdrawRecordButton.performClick()
        assertEquals(WithdrawRecordActivity::class.java.name, WalletApp.started(main)?.component?.className)
    }

    @Test
    fun inTheFirstGroupTheWalletIsWalletFragmentWhoseLoopsStopWithItsView() {
        // The A/B group whose scene is the first hidden one ("" here), as the maker's service stores it (hidden key "")
        val main = WalletApp.home { app.storage.Storage.getInstance().putString("", "") }
        // Frames 16 ms apart; Robolectric plays an endless animator only twice (here 700 ms), so the looks come within.
        // The wallet's own close (its reward dialog's close button) only shows after 3 s: the activity's end stands in
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        WalletApp.find<WalkHomeFragment>(main)!!.triggerGuide()   // the home's wallet entry
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val wallet = WalletApp.fragments(main).filterIsInstance<com.b.w.mobile.ui.core.BaseDialog<*>>()
            .last { it.isAdded && it.javaClass.simpleName.contains("Wallet") } as WalletFragment
        WalletApp.controller(main).pause().stop().destroy()   // the system ends the main screen, the wallet open
        fun loops() = with(wallet.binding) { listOf(iconView.scaleX, scaleView.scaleX, slideView.translationX, claimButton.scaleX) }
        val ended = loops()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(ended, loops())
    }

    /** The row at [position] as the list's adapter binds it. */
    private fun row(rows: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        val adapter = rows.adapter!!
        val holder = adapter.createViewHolder(rows, adapter.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)
            .bindViewHolder(holder, position)
        return holder.itemView
    }
}
