package ad.core

import ad.core.AdTestSupport.applyStrategy
import ad.core.AdTestSupport.cachedAd
import ad.core.AdTestSupport.entry
import ad.core.AdTestSupport.settle
import ad.core.AdTestSupport.slot
import ad.core.AdTestSupport.strategy
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.main.MainScreen
import neo.android.ctscroge.tjb.main.QuitHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad jobs, each from the screen that runs it, through AdManager and the GDT stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {

    /** A later start (consent given, strategy stored): the launcher loads slot 1010. */
    private fun laterStart(strategyJson: String): neo.android.ctscroge.tjb.launch.BaseLauncherActivity {
        AdTestSupport.launchAgreed()
        applyStrategy(strategyJson)
        MainScreen.firstStart()
        app.launch.LaunchController.start() // the consent an earlier start stored
        return AdTestSupport.launch()
    }

    @Test
    fun theLauncherShowsTheSplashAdThenOpensTheMainScreen() {
        val activity = laterStart(strategy(slot(1010, entry(2, "gdt-splash", 100))))
        assertTrue(activity.currentAd is app.ad.adapter.SplashAdAdapter)
        assertEquals(5, activity.currentAd!!.state)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSplashWithNoFillOpensTheMainScreenOnce() {
        val activity = laterStart(strategy(slot(1010, entry(2, "nofill-splash", 100))))
        assertNull(activity.currentAd)
        assertEquals(false, activity.loadingFlow.value)
        assertTrue(activity.isFinishing)
    }

    private fun mainScreen(strategyJson: String): MainActivity {
        val main = MainScreen.start()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        applyStrategy(strategyJson)
        return main
    }

    /** Back on the main screen opens the quit dialog, which preloads slot 2000; its button plays that ad. */
    private fun watchAdOnTheQuitDialog(main: MainActivity, adId: String, model: Int, platformId: Int = 2): AdPresenter? {
        main.onBackPressed()
        settle()
        val preloaded = cachedAd(2000, platformId, adId, model)
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<QuitHintDialog>().first()
        dialog.binding.watchAdButton.performClick()
        settle()
        return preloaded
    }

    @Test
    fun theQuitDialogPreloadsAPangleBannerThatIsReadyOnceRendered() {
        mainScreen(strategy(slot(2000, entry(1001, "csj-banner", 600)))).onBackPressed()
        settle()
        val ad = cachedAd(2000, 1001, "csj-banner", 600)
        assertTrue(ad is ads.mediation.adapter.PangleBannerAd)
        assertEquals(2, ad!!.state)
    }

    @Test
    fun theQuitDialogPlaysARewardVideo() {
        val ad = watchAdOnTheQuitDialog(mainScreen(strategy(slot(2000, entry(2, "gdt-reward", 400)))), "gdt-reward", 400)
        assertTrue(ad is app.ad.adapter.RewardVideoAdAdapter)
        // closed (5); the app then preloads the slot again and the cache releases the closed ad (6)
        assertTrue(ad!!.state >= 5)
    }

    @Test
    fun theQuitDialogPlaysAFullScreenVideo() {
        val ad = watchAdOnTheQuitDialog(mainScreen(strategy(slot(2000, entry(2, "gdt-fullscreen", 300)))), "gdt-fullscreen", 300)
        assertTrue(ad is app.ad.adapter.InterstitialAdAdapter)
        assertEquals(5, ad!!.state)
    }

    @Test
    fun theQuitDialogPlaysABaiduRewardVideo() {
        val ad = watchAdOnTheQuitDialog(mainScreen(strategy(slot(2000, entry(3, "bd-reward", 400)))), "bd-reward", 400, 3)
        assertTrue(ad is app.ad.baidu.RewardVideoAdHolder)
        assertTrue(ad!!.state >= 5)
    }
}
