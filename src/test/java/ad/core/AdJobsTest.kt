package ad.core

import ad.core.AdTestSupport.applyStrategy
import ad.core.AdTestSupport.cachedAd
import ad.core.AdTestSupport.entry
import ad.core.AdTestSupport.find
import ad.core.AdTestSupport.settle
import ad.core.AdTestSupport.slot
import ad.core.AdTestSupport.startedActivity
import ad.core.AdTestSupport.strategy
import app.storage.Storage
import com.google.android.material.tabs.TabLayout
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.main.QuitHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ad jobs, each from the screen that runs it, through AdManager and the GDT stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    @Before
    fun firstStart() = Storage.getInstance().clear()

    @Test
    fun theLauncherShowsTheSplashAdThenOpensTheMainScreen() {
        AdTestSupport.launchAgreed()
        applyStrategy(strategy(slot(1010, entry(2, "gdt-splash", 100))))

        val activity = AdTestSupport.launch()
        assertTrue(activity.currentAd is app.ad.adapter.SplashAdAdapter)
        assertEquals(5, activity.currentAd!!.state)
        assertEquals(MainActivity::class.java.name, startedActivity(activity)?.component?.className)
    }

    @Test
    fun aSplashWithNoFillOpensTheMainScreenOnce() {
        AdTestSupport.launchAgreed()
        applyStrategy(strategy(slot(1010, entry(2, "nofill-splash", 100))))

        val activity = AdTestSupport.launch()
        assertNull(activity.currentAd)
        assertEquals(false, activity.loadingFlow.value)
        assertEquals(MainActivity::class.java.name, startedActivity(activity)?.component?.className)
        assertNull(startedActivity(activity))
    }

    private fun mainScreen(strategyJson: String): MainActivity {
        AdTestSupport.launchAgreed()
        applyStrategy(strategyJson)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return main
    }

    private fun watchAdOnTheQuitDialog(main: MainActivity) {
        main.onBackPressed()
        settle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<QuitHintDialog>().first()
        dialog.binding.watchAdButton.performClick()
        settle()
    }

    @Test
    fun theQuitDialogPlaysARewardVideo() {
        watchAdOnTheQuitDialog(mainScreen(strategy(slot(2000, entry(2, "gdt-reward", 400)))))
        val ad = cachedAd(2000, 2, "gdt-reward", 400)
        assertTrue(ad is app.ad.adapter.RewardVideoAdAdapter)
        assertEquals(5, ad!!.state)
    }

    @Test
    fun theQuitDialogPlaysAFullScreenVideo() {
        watchAdOnTheQuitDialog(mainScreen(strategy(slot(2000, entry(2, "gdt-fullscreen", 300)))))
        val ad = cachedAd(2000, 2, "gdt-fullscreen", 300)
        assertTrue(ad is app.ad.adapter.InterstitialAdAdapter)
        assertEquals(5, ad!!.state)
    }

    @Test
    fun everySecondTabSwitchShowsTheInterstitial() {
        val main = mainScreen(strategy(slot(1020, entry(2, "gdt-interstitial", 500))))
        val tabs = main.window.decorView.find(TabLayout::class.java)!!
        for (i in listOf(1, 0, 1)) {
            tabs.getTabAt(i)!!.select()
            settle()
        }
        val ad = cachedAd(1020, 2, "gdt-interstitial", 500)
        assertTrue(ad is app.ad.adapter.InterstitialAdDataAdapter)
        assertEquals(5, ad!!.state)
    }
}
