package com.b.w.mob.ui.brivelin

import ad.core.AdTestSupport
import ad.core.AdTestSupport.entry
import ad.core.AdTestSupport.slot
import ad.core.AdTestSupport.strategy
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ads3.FirstTaskManager
import app.login.ServerTest
import com.b.w.mob.ui.home.closeMain
import com.b.w.mob.ui.home.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Screens

/** The novice-award page as laid out on the test screen (its own class: a tap here advances the task BriveLinTest counts). */
@RunWith(RobolectricTestRunner::class)
class BriveLinScreenTest : ServerTest() {
    @Before fun firstStart() = FirstTaskManager.deactivate()

    @After fun done() = closeMain()

    private fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    @Test
    fun theStepsStandFourARowAndATaskRowsButtonAtItsEndTakesATapOnceScrolledTo() {
        val page = pickPlan(0)
        AdTestSupport.applyStrategy(strategy(slot(2000, entry(2, "gdt-reward", 400))))
        val b = page.getViewBinding()
        val steps = (0 until b.recyclerView.childCount).map { b.recyclerView.getChildAt(it) }
        assertEquals(4, steps.size)
        assertEquals(1, steps.map { it.onScreen().top }.distinct().size)
        assertEquals(4, steps.map { it.onScreen().left }.distinct().size)

        // the page as laid out on the screen (not measured again): the row's views stand apart
        val row = b.root.all().first { it.id == R.id.task_name_text && (it as TextView).text == "观看视频" }.parent as View
        val name = row.findViewById<View>(R.id.task_name_text)!!
        val icon = row.findViewById<View>(R.id.state_icon)!!
        val bar = row.findViewById<View>(R.id.progress_bar)!!
        val reward = row.findViewById<View>(R.id.reward_text)!!
        val button = row.findViewById<View>(R.id.action_button)!!
        for ((a, c) in listOf(icon to name, name to bar, bar to reward, name to button, bar to button, icon to button)) {
            assertFalse("${a.onScreen()} overlaps ${c.onScreen()}", Rect.intersects(a.onScreen(), c.onScreen()))
        }
        assertTrue(button.width > 0 && button.height > 0)

        // a swipe brings the row on the screen; the tap at the button's middle starts the task's reward ad
        val scroll = b.root.all().filterIsInstance<NestedScrollView>().single()
        scroll.scrollTo(0, button.onScreen().top - scroll.onScreen().top - scroll.height / 3)
        settle(1)
        Screens.tap(button)
        AdTestSupport.settle()
        settle()
        assertEquals("1/3", page.row("观看视频").progress())
    }
}
