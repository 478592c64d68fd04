package com.b.w.mobile.ui.games

import ad.core.AdTestSupport
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.login.ServerTest
import app.login.ServerTestSupport
import app.storage.Storage
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.AgainRewardDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPDialog
import com.b.w.mobile.ui.flop.FlopActivity
import com.b.w.mobile.ui.flop.FlopFragment
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding
import com.b.w.mobile.ui.gchat.simple.SimpleChatActivity
import com.b.w.mobile.ui.gchat.simple.SimpleChatFragment
import com.b.w.mobile.ui.gchat.simple.SimpleChatMessageAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The games' reward dialogs paid out: the reward video fills, the task is reported to the server, the coins shown. */
@RunWith(RobolectricTestRunner::class)
class GamesPayoutTest : ServerTest() {

    @Before
    fun start() {
        server.taskReward = 2000
    }

    @After
    fun stop() = GamesApp.closeAll()

    /** The main screen, once the server's ad strategy (reward video 2000 on the GDT stand-in) is stored. */
    private fun startMain() = GamesApp.startMain().also {
        AdTestSupport.keepRunningOnBackgroundCrashes()
        ServerTestSupport.waitFor("the ad strategy") {
            Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains("gdt-2000")
        }
    }

    /** The flop page opened from the main screen; its cards shake endlessly: frames at a bounded pace (README, Flop). */
    private fun openFlop(): FlopActivity {
        val main = startMain()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        return GamesApp.jumpTo(main, FlopActivity::class.java)
    }

    private inline fun <reified T> FragmentManager.shown(): T? = fragments.filterIsInstance<T>().lastOrNull()

    /** Flop (default stage): flip -> the task dialog -> watch the video -> coins credited and shown -> close -> the next card flips. */
    @Test
    fun flopFlipOpensTheTaskDialogAndPaysOut() {
        val flop = openFlop()
        val page = flop.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        val cards = page.binding.recyclerView.rows().map { ItemFlopRpBinding.bind(it) }
        assertEquals(9, cards.size)
        cards[0].image.performClick()
        GamesApp.settle(4) // the flip turns for 2.65 s
        assertEquals("29", page.binding.countText.text.toString())
        val progress = page.childFragmentManager.shown<CommonProgressRPBDialog>()!!
        GamesApp.settle(5) // its countdown
        progress.binding.confirmButton.performClick()
        ServerTestSupport.waitFor("the coin dialog") { flop.supportFragmentManager.shown<AgainRewardBDialog>() != null }
        assertEquals(2000L, server.account()!!.coins)
        val paid = flop.supportFragmentManager.shown<AgainRewardBDialog>()!!.binding.tvCoinAmount
        assertTrue(GamesApp.settleUntil { paid.text.toString() == "2000.0" })   // the coins paid, at the task rate 1
        // closed: after 0.7 s (a delay that runs on real time) the next card flips, and its task dialog opens
        flop.supportFragmentManager.shown<AgainRewardBDialog>()!!.binding.ivClose.performClick()
        assertTrue(GamesApp.settleUntil { page.binding.countText.text.toString() == "28" })
        assertTrue(page.childFragmentManager.shown<CommonProgressRPBDialog>().let { it != null && it !== progress })
    }

    /** Flop: a card flipped, its video not watched; the next card paid out flips on to a card not flipped yet. */
    @Test
    fun flopAutoFlipPassesOverACardFlippedAlready() {
        val flop = openFlop()
        val page = flop.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        val cards = page.binding.recyclerView.rows().map { ItemFlopRpBinding.bind(it) }
        cards[1].image.performClick()
        GamesApp.settle(9) // the flip, then the dialog's countdown
        page.childFragmentManager.shown<CommonProgressRPBDialog>()!!.binding.cancelButton.performClick()
        GamesApp.settle()
        cards[0].image.performClick()
        GamesApp.settle(4)
        val progress = page.childFragmentManager.shown<CommonProgressRPBDialog>()!!
        GamesApp.settle(5)
        progress.binding.confirmButton.performClick()
        ServerTestSupport.waitFor("the coin dialog") { flop.supportFragmentManager.shown<AgainRewardBDialog>() != null }
        flop.supportFragmentManager.shown<AgainRewardBDialog>()!!.binding.ivClose.performClick()
        assertTrue(GamesApp.settleUntil { page.binding.countText.text.toString() == "27" })
        assertFalse(cards[2].image.isEnabled) // card 2 flipped (card 1 is not flipped again)
    }

    /** Group chat (stage A): red packet -> watch the video -> coin dialog -> close -> the packet shows opened. */
    @Test
    fun chatRedPacketPaysOutAndTurnsOpened() {
        val main = startMain()
        val list = GamesApp.showTab(main, SimpleChatFragment().apply {
            arguments = Bundle().apply {
                putInt(SimpleChatFragment.titleKey, neo.android.ctscroge.tjb.R.string.AA2nn421nnn)
                putInt(SimpleChatFragment.iconKey, com.binioter.guideview.R.mipmap.A1512jjjjjA)
            }
        })
        list.binding.recyclerView.rows().first().performClick()
        val chat = GamesApp.startedFrom(main, SimpleChatActivity::class.java)
        val messages = chat.findViewById<RecyclerView>(com.b.w.mobile.ui.gchat.R.id.recycler_view)!!
        assertTrue(GamesApp.settleUntil { (messages.adapter?.itemCount ?: 0) >= 1 })
        // the A/B group as the server assigns it (stage A: CommonProgressRPDialog); its hidden key is shared, so set last
        Storage.getInstance().putString("", "")
        messages.rows().first().findViewById<View>(com.b.w.mobile.ui.gchat.R.id.action_icon)!!.performClick()
        GamesApp.settle()
        val progress = checkNotNull(chat.supportFragmentManager.shown<CommonProgressRPDialog>()) { "${chat.supportFragmentManager.fragments}" }
        progress.binding.btnConfirm.performClick()
        // CoinRewardRunnable's coin dialog, of the stage read then (the shared key may hold another value by then)
        fun coins() = chat.supportFragmentManager.fragments.lastOrNull { it is AgainRewardDialog || it is AgainRewardBDialog }
        ServerTestSupport.waitFor("the coin dialog") { coins() != null }
        assertEquals(2000L, server.account()!!.coins)
        GamesApp.settle(2)
        when (val coins = coins()) {
            is AgainRewardDialog -> coins.binding.closeButton.performClick()
            is AgainRewardBDialog -> coins.binding.ivClose.performClick()
        }
        assertTrue(GamesApp.settleUntil { (messages.adapter as SimpleChatMessageAdapter).getItems().first().type == 4 })
    }
}
