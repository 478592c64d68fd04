package neo.android.ctscroge.tjb

import ad.core.AdTestSupport
import android.view.View
import android.view.ViewGroup
import app.login.ServerTest
import app.login.ServerTestSupport
import app.storage.Storage
import com.b.w.mobile.ui.core.novice.NoviceApp
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.novice.NoviceDRewardDialog
import com.b.w.mobile.ui.core.novice.NoviceRewardAccountDialog
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.main.MainScreen
import neo.android.ctscroge.tjb.main.MainScreen.settle
import neo.android.ctscroge.tjb.main.MainScreen.startedIntent
import neo.android.ctscroge.tjb.main.QuitHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.Screens
import testsupport.Screens.tap
import java.io.File

/**
 * The first screens on a 360 x 740 dp phone, followed by touch from the start: the consent dialog, the novice reward
 * and its credited dialog (the reward video fills from the server stand-in's ad strategy), the main screen's tabs and
 * first page, the quit hint, the web entry. Prints each screen's views (size and place) and saves its picture to
 * target/walk; fails on a control that is 0 px, off the screen or not reached by a touch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : ServerTest() {

    @Test
    fun fromTheStartEveryControlIsOnTheScreenAndTakesATouch() {
        MainScreen.firstStart()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle()
        val consent = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
        look("consent", consent.dialog!!.window!!.decorView)
        tap(consent.binding.agreeCheckBox)
        tap(consent.binding.agreeButton)
        settle()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedIntent()).setup().get()
        settle()
        NoviceApp.showWindow(main)
        ServerTestSupport.waitFor("the ad strategy") {
            Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains("gdt-2001")
        }
        // a new user's home shows the novice reward: claim plays the reward video, then the credited dialog shows
        val novice = main.shown<NoviceDRewardDialog>()!!
        look("novice", novice.dialog!!.window!!.decorView)
        val started = main.recordStarted()
        tap(novice.binding.claimButton)
        ServerTestSupport.waitFor("the credited dialog") { started.any { it is NoviceRewardAccountDialog } }
        val credited = started.filterIsInstance<NoviceRewardAccountDialog>().first()
        NoviceApp.settle(1)
        look("credited", credited.dialog!!.window!!.decorView)
        tap(credited.binding.dismissButton)
        settle()
        assertNull(main.shown<NoviceDRewardDialog>())
        val tabs = main.getViewBinding().tabLayout
        for (i in (0 until tabs.tabCount).reversed()) {
            tap(tabs.getTabAt(i)!!.view)
            settle()
            assertEquals(i, tabs.selectedTabPosition)
        }
        look("main", main.window.decorView)

        main.onBackPressed()
        settle()
        val quit = main.shown<QuitHintDialog>()!!
        look("quit", quit.dialog!!.window!!.decorView)
        tap(quit.binding.closeButton)
        settle()
        assertNull(main.shown<QuitHintDialog>())

        tap(main.getViewBinding().entryView)
        assertTrue(startedIntent() != null)
    }

    /** Prints and saves [root], then checks each shown control, in the pager's page in view, not in a scrolling list. */
    private fun look(name: String, root: View) {
        println("== $name\n" + Screens.dump(root))
        Screens.save(root, File("target/walk/$name.png"))
        controls(root).forEach { Screens.assertOnScreen(it) }
    }

    private fun controls(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view.parent is ViewPager2 -> (view as ViewGroup).let { pages -> // the page in view
            (0 until pages.childCount).map { pages.getChildAt(it) }.filter { it.left == 0 }.flatMap { controls(it) }
        }
        view is RecyclerView || view is ScrollView || view is NestedScrollView -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { controls(view.getChildAt(it)) } +
            listOfNotNull(view.takeIf { it.isClickable })
        else -> listOfNotNull(view.takeIf { it.isClickable })
    }
}
