/*
 * Checks three home pages, each placed in the main screen's second tab with showTab and then
 * clicked through. Before each test Storage is cleared and FirstTaskManager is deactivated, so
 * clock-ins and streaks start from zero; closeMain afterwards destroys the screens. Steps come
 * from a ClockInEvent posted on the app-wide bus rather than from a sensor. Clock-in rows are read
 * through boundItem because that list is not laid out.
 */
package com.b.w.mob.ui.home

import android.widget.Button
import android.widget.TextView
import app.ads3.FirstTaskManager
import app.event.ClockInEvent
import app.storage.Storage
import com.b.w.mob.ui.home.pure.PureStepHomeFragment
import com.b.w.mob.ui.home.pure.ReduceWeightClockInFragment
import com.b.w.mob.ui.home.pure.recipes.RecipesFragment
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import neo.android.ctscroge.tjb.main.MainScreen.showTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "pure" home pages, each shown in a tab's place (the tab codes are hidden, all equal: see README). */
@RunWith(RobolectricTestRunner::class)
class PureHomeTest {
    @Before fun firstStart() {
        Storage.getInstance().clear()
        FirstTaskManager.deactivate()
    }

    @After fun done() = closeMain()

    @Test
    fun theStepPageShowsStepsCaloriesAndKmAndClocksInOneTypeToday() {
        // showTab returns the fragment it shows, so the page's binding can be read directly.
        val page = startMain().showTab(1, PureStepHomeFragment.newInstance())
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(ClockInEvent::class.java.name, ClockInEvent(5000), 0L)
        settle()
        assertEquals("5000", page.binding.stepsText.text.toString())
        assertEquals("3.0", page.binding.caloriesText.text.toString())
        assertEquals("3.5", page.binding.distanceText.text.toString())

        // Each call binds a fresh holder, so the button's state reflects the adapter's data at
        // that moment, not a stale view.
        fun clockInButton(row: Int) = page.binding.recyclerView.boundItem(row).findViewById<Button>(R.id.button)!!
        assertTrue(clockInButton(0).isEnabled)
        clockInButton(0).performClick()
        settle()
        // Clicking row 0 disables only that row; rows 1 and 2 stay enabled on the same day.
        assertFalse(clockInButton(0).isEnabled)
        // the other clock-in types of the week are still open today
        assertTrue(clockInButton(1).isEnabled)
        assertTrue(clockInButton(2).isEnabled)
    }

    @Test
    fun theWeightPageCountsTheStreakOnClockIn() {
        val page = startMain().showTab(1, ReduceWeightClockInFragment())
        assertEquals("0天", page.binding.clockInView.text.toString())
        assertTrue(page.binding.clockInView.isEnabled)
        // One click moves the streak from 0天 to 1天 and disables the view for the rest of the day.
        page.binding.clockInView.performClick()
        settle()
        assertEquals("1天", page.binding.clockInView.text.toString())
        assertFalse(page.binding.clockInView.isEnabled)
    }

    @Test
    fun theRecipesPageShowsTheDayMenuFromItsAssetAndTheNext() {
        val page = startMain().showTab(1, RecipesFragment())
        assertEquals("370", page.binding.breakfastTotal.text.toString())
        // getChildAt only returns rows once the list has been laid out.
        assertEquals("120", page.binding.mainRecycler.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
        // The action button switches to the next menu: the total becomes 530 and the list holds 3
        // items.
        page.binding.actionButton.performClick()
        settle()
        assertEquals("530", page.binding.breakfastTotal.text.toString())
        assertEquals(3, page.binding.mainRecycler.adapter!!.itemCount)
    }
}
