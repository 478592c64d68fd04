package com.b.w.mobile.ui.core.wallet

import ad.core.AdTestSupport
import api.response.WalletManager
import app.config2.TaskConfig
import app.login.ServerTest
import app.login.ServerTestSupport
import app.login.UserManager
import com.b.w.mob.ui.home.controller
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawSuccessDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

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
    fun aTasksCoinsWinTheServersTierInTheLuckyDrawWhichTheWalletListsAndASignedInUserWithdrawsToARecord() {
        server.taskReward = 30000   // one task's coins cover the tier (20000) and the draw's novice 30 (3000)
        server.paymentTiers = "[{\"coin\":20000,\"remain\":1,\"additional\":{\"flag\":\"tier-200\",\"needViewCount\":5,\"canWithDraw\":true}}]"
        val first = WalletApp.home()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        ServerTestSupport.waitFor("the server's ad strategy") {
            app.storage.Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains("gdt-2000")
        }
        first.onBackPressed()
        WalletApp.settle()
        WalletApp.find<neo.android.ctscroge.tjb.main.QuitHintDialog>(first)!!.binding.watchAdButton.performClick()
        ServerTestSupport.waitFor("the task reward") { server.account()?.coins == 30000L }
        WalletApp.settle()
        // A start from the home entry (the launcher's extra of hidden name and value, "" here) opens the lucky draw
        val main = com.b.w.mob.ui.home.startMain(mapOf("" to ""))
        ServerTestSupport.waitFor("the lucky draw") { WalletApp.find<LuckyDrawDialog>(main)?.isResumed == true }
        // Animation frames come with the clock, 16 ms apart (Robolectric otherwise answers a frame at once); Robolectric
        // plays an endless animator only twice, so each look comes within the loops' first rounds
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        WalletApp.find<LuckyDrawDialog>(main)!!.binding.drawButton.performClick()
        // The user turns away while the wheel spins (4 s) and the prize is stored; the success dialog waits for the return
        main.controller().pause()
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS)
        ServerTestSupport.waitFor("the prize stored") { rows().any { it.cash == 200 } }
        ServerTestSupport.settle(1000)   // the draw looks the prize up after 500 ms, on its own thread
        main.controller().resume()
        ServerTestSupport.waitFor("the success dialog") { WalletApp.find<LuckyDrawSuccessDialog>(main) != null }
        val success = WalletApp.find<LuckyDrawSuccessDialog>(main)!!
        success.binding.ivClose.performClick()   // at once, while it pops in (300 ms): the pop-in's end would start its loops
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The closed dialog's views stand still: no animator keeps turning the light, pulsing the button, fading the sparkles
        fun successLoops() = with(success.binding) { listOf(ivRotateLight.rotation, btnWithdraw.scaleX, ivSparkle1.alpha) }
        val closed = successLoops()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(closed, successLoops())
        val shown = mutableListOf<androidx.fragment.app.Fragment>()   // the wait dialog closes after its countdown: record the dialogs as they open
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, context: android.content.Context) { shown += f }
        }, false)
        val wallet = main.openWalletFromHome() as DWalletFragment
        assertEquals("30000.0", wallet.binding.balanceText.text.toString())
        assertEquals(listOf(200), wallet.adapter.getItems().map { it.cash })   // the won tier; the novice 30 is not listed
        ServerTestSupport.signIn(server, "w3")
        WalletApp.settle()
        wallet.skipTheOneTimeWechatPrompt(main)
        wallet.binding.drawButton.performClick()
        ServerTestSupport.waitFor("the withdraw success dialog") { shown.any { it.javaClass.simpleName.contains("WithdrawSuccess") } }
        val wait = shown.filterIsInstance<WithdrawWaitDialog>().first()
        ServerTestSupport.waitFor("the wait dialog closing itself") { !wait.isAdded }
        // Its countdown over, the wait dialog's spinner stands still too
        fun waitLoops() = with(wait.binding) { listOf(spinnerView.rotation, titleText.alpha) }
        val ended = waitLoops()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(ended, waitLoops())
        ServerTestSupport.waitFor("the tier removed") { rows().none { it.cash == 200 } }
        wallet.binding.withdrawRecordButton.performClick()
        val records = org.robolectric.Robolectric.buildActivity(WithdrawRecordActivity::class.java, WalletApp.started(main)).setup().get()
        val list = records.getViewBinding().recyclerView
        ServerTestSupport.waitFor("the record row") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 900, 900)
        assertTrue(WalletApp.texts(list.getChildAt(0)).contains("2.0 yuan"))   // the tier of 200 hundredths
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
    fun theDailyProgressOpensTheLuckyDrawWhoseSpinWithoutAPrizeEndsInTheFailedDialogWhichStandsStillOnceConfirmed() {
        seedTiers(tier(100, weight = 1))
        com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog::class.java.getDeclaredField("isLaunching")
            .apply { isAccessible = true }.setBoolean(null, false)
        val main = WalletApp.home()
        ServerTestSupport.waitFor("the account") { server.account() != null }
        server.account()!!.coins = 500   // more coins than the draw counts: still no prize (the payment policy holds no draw config)
        app.storage.Storage.getInstance().putBoolean("", true)   // the daily progress flag (its hidden key is "")
        val wallet = main.openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        wallet.binding.coinCollectButton.performClick()
        ServerTestSupport.waitFor("the lucky draw") { WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog>(main) != null }
        // Frames 16 ms apart, and the looks within the shake's first rounds (see the success dialog's case above)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog>(main)!!.binding.drawButton.performClick()
        ServerTestSupport.waitFor("the failed dialog") { WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawFailedDialog>(main) != null }
        val failed = WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawFailedDialog>(main)!!
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)   // the card pops in; the card shakes, the icon pulses
        failed.binding.confirmButton.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The closed dialog's card and icon stand still
        fun failedLoops() = with(failed.binding) { listOf(content.translationY, icon.scaleX) }
        val closed = failedLoops()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(closed, failedLoops())
    }

    @Test
    fun closingTheWalletWhileTheDailyProgressLooksUpItsTierCrashesNothing() {
        seedTiers(tier(100, weight = 1))
        val main = WalletApp.home()
        app.storage.Storage.getInstance().putBoolean("", true)   // the daily progress flag (its hidden key is "")
        val wallet = main.openWalletFromHome() as DWalletFragment
        WalletApp.settle()
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); synchronized(crashes) { crashes += e } }
        wallet.binding.coinCollectButton.performClick()
        wallet.binding.closeButton.performClick()   // closed while the tier lookup runs
        wallet.parentFragmentManager.executePendingTransactions()
        Thread.sleep(500)   // the lookup ends on its own thread
        WalletApp.settle()
        assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        assertTrue(WalletApp.find<com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog>(main) == null)
    }

    @Test
    fun aWithdrawAnsweredAfterTheWalletClosedStillTakesTheTier() {
        server.taskReward = 10000   // the video's coins cover the tier of 100 (10000 coins on the server)
        seedTiers(tier(100, weight = 2))
        val (main, wallet) = walletWithRewardVideo()
        ServerTestSupport.signIn(server, "w3")
        WalletApp.settle()
        wallet.skipTheOneTimeWechatPrompt(main)
        wallet.binding.drawButton.performClick()   // no coins yet: a reward video, whose task report pays
        ServerTestSupport.waitFor("the coins") { WalletManager.balance.value == 10000 }
        wallet.binding.drawButton.performClick()   // the withdraw: the wait dialog, a reward video, the request
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while ("PrePayReq" !in server.requests()) {   // one task at a time, until the request is out
            assertTrue("timed out waiting for the withdraw request", System.currentTimeMillis() < end)
            looper.runOneTask()
            Thread.sleep(1)
        }
        wallet.binding.closeButton.performClick()   // the user leaves the wallet before the answer comes
        wallet.parentFragmentManager.executePendingTransactions()
        ServerTestSupport.waitFor("the tier removed") { rows().none { it.cash == 100 } }
    }

    @Test
    fun tooFewCoinsPlayARewardVideoWhoseReportPaysThem() {
        // A tier the coins don't cover: a won tier always is (winning takes 100 times its cash in coins, README)
        seedTiers(tier(100, weight = 2))
        val (main, wallet) = walletWithRewardVideo()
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
    }
}
