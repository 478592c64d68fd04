package ad.core

import ad.core.AdTestSupport.cachedAd
import ad.core.AdTestSupport.entry
import ad.core.AdTestSupport.settle
import ad.core.AdTestSupport.slot
import ad.core.AdTestSupport.strategy
import api.response.WalletManager
import app.login.ServerTest
import app.login.ServerTestSupport
import app.storage.Storage
import kotlinx.coroutines.runBlocking
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.main.MainScreen
import neo.android.ctscroge.tjb.main.QuitHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad jobs that rest on the app's server (stand-in): the strategy it hands over at the start, task rewards. */
@RunWith(RobolectricTestRunner::class)
class AdServerJobsTest : ServerTest() {
    /** Waits until the strategy the server handed over (holding [adId]) is stored by the ad layer. */
    private fun strategyArrived(adId: String) = ServerTestSupport.waitFor("the ad strategy") {
        Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains(adId)
    }

    private fun mainScreen(): MainActivity {
        val main = MainScreen.start()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        return main
    }

    @Test
    fun theStrategyFromTheServerAtTheFirstStartServesTheNextStartsSplash() {
        AdTestSupport.launchAgreed()
        strategyArrived("gdt-1010")
        MainScreen.firstStart()
        app.launch.LaunchController.start() // the consent the first start stored
        val activity = AdTestSupport.launch()
        assertTrue(activity.currentAd is app.ad.adapter.SplashAdAdapter)
        assertEquals(5, activity.currentAd!!.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun everySecondTabSwitchShowsTheInterstitial() {
        val main = mainScreen()
        strategyArrived("gdt-1020")
        val tabs = main.getViewBinding().tabLayout
        tabs.getTabAt(1)!!.select()
        settle()
        val ad = cachedAd(1020, 2, "gdt-1020", 300)
        assertEquals(2, ad!!.state) // preloaded
        tabs.getTabAt(2)!!.select()
        settle()
        assertTrue(ad is app.ad.adapter.InterstitialAdAdapter)
        assertTrue(ad.state >= 5) // shown and closed
    }

    @Test
    fun aRewardVideoOnTheQuitDialogEarnsTheTaskCoins() {
        server.taskReward = 150
        val main = mainScreen()
        strategyArrived("gdt-2000")
        main.onBackPressed()
        settle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<QuitHintDialog>().first()
        dialog.binding.watchAdButton.performClick()
        ServerTestSupport.waitFor("the task report") { server.account()?.coins == 150L }
        runBlocking { WalletManager.fetchPaymentPolicy(null) }
        assertEquals(150, WalletManager.goldBalance.value)
    }
}
