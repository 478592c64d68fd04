package neo.android.ctscroge.tjb.main

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lifecycle2.ActivityTracker
import app.navigation.TabRegistry
import app.storage.Storage
import com.b.w.mobile.ui.core.BaseFragment
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the app as a first start, agrees to the terms and opens the main screen the launcher starts. */
object MainScreen {

    fun settle() = repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /**
     * A first start: an empty store, and no visible activities left in the activity tracker (it outlives one test; the
     * launcher opens the main screen only when it is the one visible).
     */
    fun firstStart() {
        Storage.getInstance().clear()
        for (name in listOf("visibleCount", "startedCount")) {
            ActivityTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(ActivityTracker.instance, 0)
        }
    }

    fun start(): MainActivity = open().get()

    /** As [start], giving the main screen's controller (for what the device does to it, as a rotation's recreate). */
    fun open(): ActivityController<MainActivity> {
        firstStart()
        val app = RuntimeEnvironment.getApplication()
        val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, launchIntent).setup().get()
        settle()
        val dialog = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        dialog.binding.agreeCheckBox.isChecked = true
        dialog.binding.agreeButton.performClick()
        settle()
        val main = startedIntent()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        settle()
        return controller
    }

    /** The next Activity the app asked to start (from any context), or null. */
    fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun MainActivity.tabs() = ViewModelProvider(this)[MainActivityViewModel::class.java].tabs

    /**
     * Shows [fragment] as the page of tab [index] and selects that tab. The tab codes are hidden strings (all equal),
     * so the registry gives the first code's page for every tab; the test puts the page of the tab under test in place
     * (the pager keeps a page per position, so the tabs from [index] on are dropped first, then built again).
     */
    fun <F : BaseFragment<*>> MainActivity.showTab(index: Int, fragment: F): F {
        require(index > 0)
        val tabs = tabs()
        val codes = tabs.value.map { it.functionName }
        tabs.value = tabs.value.take(index)
        settle()
        tabs.value = TabRegistry.buildTabs(codes).mapIndexed { i, spec -> if (i == index) spec.copy(tabFragment = fragment) else spec }
        settle()
        getViewBinding().tabLayout.getTabAt(index)!!.select()
        settle()
        return fragment
    }

    inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
}
