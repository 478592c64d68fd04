/*
 * Checks MainActivity after MainScreen has taken the app through consent, which clears the store
 * and activity tracker first. The tabs must match the list held by MainActivityViewModel, and
 * selecting one must move the pager. A TabJumpEvent posted on the application-scope FlowBusCore
 * must select the tab for its function name. Back presses follow a fixed sequence. Recreating the
 * screen must not change the number of app lifecycle observers.
 */
package neo.android.ctscroge.tjb.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.navigation.TabRegistry
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import core.TabJumpEvent
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.MainScreen.settle
import neo.android.ctscroge.tjb.main.MainScreen.shown
import neo.android.ctscroge.tjb.main.MainScreen.startedIntent
import neo.android.ctscroge.tjb.main.MainScreen.tabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theTabsComeFromTheRegistryAndTheUserSwitchesBetweenThem() {
        val activity = MainScreen.start()
        val binding = activity.getViewBinding()
        val specs = activity.tabs().value
        assertEquals(4, specs.size)
        assertEquals(specs.size, binding.tabLayout.tabCount)
        // The first tab's custom view must show the string resource that TabRegistry maps to the
        // first spec's function name.
        val title = binding.tabLayout.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.text
        assertEquals(activity.getString(TabRegistry.titleFor(specs[0].functionName)), title.toString())
        binding.tabLayout.getTabAt(2)!!.select()
        settle()
        assertEquals(2, binding.viewPager.currentItem)
    }

    @Test
    fun aTabJumpEventShowsItsTab() {
        val activity = MainScreen.start()
        val binding = activity.getViewBinding()
        // Moving to tab 3 first means a jump back to index 0 is an observable change, not the
        // starting state.
        binding.tabLayout.getTabAt(3)!!.select()
        settle()
        val code = activity.tabs().value[0].functionName
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .postEvent(TabJumpEvent::class.java.name, TabJumpEvent(code), 0)
        settle()
        assertEquals(0, binding.viewPager.currentItem)
    }

    @Test
    fun backGoesToTheFirstTabThenShowsTheQuitHintWhichClosesOrGoesHome() {
        val activity = MainScreen.start()
        val binding = activity.getViewBinding()
        binding.tabLayout.getTabAt(2)!!.select()
        settle()
        // The first back press from tab 2 only returns to tab 0 and shows no hint; the second
        // shows the quit hint.
        activity.onBackPressed()
        settle()
        assertEquals(0, binding.viewPager.currentItem)
        assertNull(activity.shown<QuitHintDialog>())

        activity.onBackPressed()
        settle()
        val hint = activity.shown<QuitHintDialog>()!!
        assertEquals(View.VISIBLE, hint.binding.closeButton.visibility)
        hint.binding.closeButton.performClick()
        settle()
        assertNull(activity.shown<QuitHintDialog>())
        // Closing the hint dismisses it and leaves the Activity running; the third back press
        // shows the hint again, and its home button starts an ACTION_MAIN intent with
        // CATEGORY_HOME.
        assertTrue(!activity.isFinishing)

        activity.onBackPressed()
        settle()
        activity.shown<QuitHintDialog>()!!.binding.homeButton.performClick()
        settle()
        val home = startedIntent()!!
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertNull(activity.shown<QuitHintDialog>())
    }

    @Test
    fun aRotatedMainScreenLeavesNoObserverOfTheAppLifecycleBehind() {
        val screen = MainScreen.open()
        // The cast is needed because observerCount is on LifecycleRegistry. Equal counts before
        // and after recreate mean the destroyed screen removed every observer it had added.
        val appLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = appLifecycle.observerCount
        screen.recreate()   // the phone turned: the old screen destroyed, a new one created
        settle()
        assertEquals(observers, appLifecycle.observerCount)
    }
}
