package com.b.w.mobile.ui.core.wallet

import ad.core.AdTestSupport
import api.response.WalletManager
import app.config2.TaskConfig
import app.login.ServerTest
import app.login.ServerTestSupport
import app.login.UserManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet's jobs that go through the server stand-in and a reward video (GDT stand-in on slot 2000). */
@RunWith(RobolectricTestRunner::class)
class WalletServerTest : ServerTest() {

    @Before
    fun start() {
        WalletApp.reset()
        WalletManager.started.set(false)   // start() runs once per process; this test's app starts it again
    }

    private fun walletWithRewardVideo(): Pair<neo.android.ctscroge.tjb.main.MainActivity, DWalletFragment> {
        val main = WalletApp.home()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, "gdt-reward", 400))))
        return main to main.openWalletFromHome() as DWalletFragment
    }

    private fun rows() = runBlocking { WithdrawItemDB.dao.getAllItems().first() }

    @Test
    fun aNewUsersTaskRewardRaisesTheBalanceTheWalletShows() {
        val main = WalletApp.home()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        ServerTestSupport.waitFor("the server's ad strategy") {
            app.storage.Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains("gdt-2000")
        }
        main.onBackPressed()
        WalletApp.settle()
        WalletApp.find<neo.android.ctscroge.tjb.main.QuitHintDialog>(main)!!.binding.watchAdButton.performClick()
        ServerTestSupport.waitFor("the task reward") { server.account()?.coins == 100L }
        WalletApp.settle()
        val wallet = main.openWalletFromHome() as DWalletFragment
        assertEquals("100.0", wallet.binding.balanceText.text.toString())
        // The only tier a task report brings is the novice 30, which the D wallet does not list (README)
        assertEquals(0, wallet.adapter.itemCount)
    }

    @Test
    fun theAppStartsTheWalletManagerAndAReportedTaskBringsTheServersTiers() {
        WalletApp.home()
        assertTrue(WalletManager.started.get())
        TaskConfig.serverManager.reportTask("", null)
        ServerTestSupport.waitFor("the server's tier") { rows().any { it.cash == 30 && it.novice } }
        assertTrue(server.requests().contains("GetPaymentPolicyReq"))
    }

    @Test
    fun theRecordsScreenListsTheServersWithdrawals() {
        val main = WalletApp.home()
        ServerTestSupport.signIn(server, "w2")
        WalletManager.withdrawItem(tier(200), null as api.response.WithdrawItemCallback?)
        ServerTestSupport.waitFor("the withdrawal") { server.requests().contains("PrePayReq") }
        val wallet = main.openWalletFromHome() as DWalletFragment
        wallet.binding.withdrawRecordButton.performClick()
        val records = org.robolectric.Robolectric.buildActivity(WithdrawRecordActivity::class.java, WalletApp.started(main)).setup().get()
        val list = records.getViewBinding().recyclerView
        ServerTestSupport.waitFor("the record row") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 900, 900)
        assertEquals(1, list.childCount)
        assertTrue(WalletApp.texts(list.getChildAt(0)).contains("2.0 yuan"))   // a tier of 200 hundredths
    }

    @Test
    fun theDailyProgressOpensTheLuckyDrawWhoseSpinWithoutAPrizeEndsInTheFailedDialog() {
        seedTiers(tier(100, weight = 1))
        com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog::class.java.getDeclaredField("isLaunching")
            .apply { isAccessible = true }.setBoolean(null, false)
        val main = WalletApp.home()
        server.account()!!.coins = 500   // more coins than the draw counts: still no prize (the payment policy holds no draw config)
        app.storage.Storage.getInstance().putBoolean("", true)   // the daily progress flag (its hidden key is "")
        val wallet = main.openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        wallet.binding.coinCollectButton.performClick()
        ServerTestSupport.waitFor("the lucky draw") { WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog>(main) != null }
        WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog>(main)!!.binding.drawButton.performClick()
        ServerTestSupport.waitFor("the failed dialog") { WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawFailedDialog>(main) != null }
    }

    @Test
    fun tooFewCoinsPlayARewardVideoWhoseCoinsThenPayTheSignedInWithdraw() {
        seedTiers(tier(100, weight = 2))   // no ordinary tier comes from the server (README)
        val (main, wallet) = walletWithRewardVideo()
        // The wait dialog closes after its 3-second countdown, often before a test looks: record the dialogs as they open
        val shown = mutableListOf<String>()
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, context: android.content.Context) { shown += f.javaClass.simpleName }
        }, false)
        ServerTestSupport.signIn(server, "w3")
        WalletApp.settle()
        val store = app.storage.Storage.getInstance()
        val sharedFlag = { listOf(store.getBoolean("", false), store.getBoolean("", true)) }
        val before = sharedFlag()
        wallet.skipTheOneTimeWechatPrompt(main)
        // The one-time prompt keeps its own flag: what is stored under the hidden key "" (consent, sign-in) stays
        assertEquals(before, sharedFlag())
        wallet.binding.drawButton.performClick()   // no coins yet: a reward video, whose task report pays
        ServerTestSupport.waitFor("the coins") { WalletManager.balance.value == 100 }
        assertEquals(100L, server.account("openid-w3")!!.coins)
        WalletApp.settle()
        wallet.binding.drawButton.performClick()   // the coins cover the tier now
        ServerTestSupport.waitFor("the success dialog") { shown.any { it.contains("WithdrawSuccess") } }
        assertEquals(listOf("WechatEmpowerDialog", "WithdrawWaitDialog"), shown.filter { it.startsWith("W") && !it.contains("Success") })
        assertEquals(listOf(10000L), server.account("openid-w3")!!.records.map { it.amount })
        ServerTestSupport.waitFor("the tier removed") { rows().none { it.cash == 100 } }
    }
}
