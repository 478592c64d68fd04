package neo.android.ctscroge.tjb.main

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.storage.Storage
import com.b.w.mobile.ui.core.BaseFragment
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the app as a first start, agrees to the terms and opens the main screen the launcher starts. */
object MainScreen {

    fun settle() = repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    fun start(): MainActivity {
        Storage.getInstance().clear()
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
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        settle()
        return activity
    }

    /** The next Activity the app asked to start (from any context), or null. */
    fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun MainActivity.tabs() = ViewModelProvider(this)[MainActivityViewModel::class.java].tabs

    /**
     * Shows [fragment] as the page of tab [index] and selects that tab. The tab codes are hidden strings (all equal),
     * so the registry gives the first code's page for every tab; the test puts the page of the tab under test in place.
     */
    fun <F : BaseFragment<*>> MainActivity.showTab(index: Int, fragment: F): F {
        val tabs = tabs()
        val specs = tabs.value
        tabs.value = emptyList()
        settle()
        tabs.value = specs.mapIndexed { i, spec -> if (i == index) spec.copy(tabFragment = fragment) else spec }
        settle()
        getViewBinding().tabLayout.getTabAt(index)!!.select()
        settle()
        return fragment
    }

    inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
}
