/*
 * Checks that the step record screen's seven-day view reads the step database. Two days are
 * written first, then the screen is built, and the test polls until the total text shows their
 * sum. After that the bars are compared day by day, and the second chart must also hold seven
 * entries.
 */
package com.b.w.mobile.ui.step

import android.text.format.DateUtils
import app.payload.ServerClock
import app.step.db.StepDaoHolder
import app.step.db.upsert
import app.storage.Storage
import app.util3.truncateToDay
import com.b.w.mob.ui.home.closeMain
import com.b.w.mob.ui.home.settle
import com.b.w.mob.ui.home.startMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import steprecord.PrimaryRecord
import kotlin.concurrent.thread

/** The step record page (nothing in the app opens it: it is started as its manifest entry allows). */
@RunWith(RobolectricTestRunner::class)
class StepRecordTest {
    @Before fun firstStart() = Storage.getInstance().clear()

    @After fun done() = closeMain()

    @Test
    fun theSevenDayChartGetsTheDaysOfTheStepDatabase() {
        startMain()
        val today = ServerClock.elapsedMillis().truncateToDay()
        // The rows are written on a worker thread that is joined before the screen exists, so both
        // are stored before its first load.
        thread {
            StepDaoHolder.dao.upsert(today, 4200)
            StepDaoHolder.dao.upsert((today - DateUtils.DAY_IN_MILLIS).truncateToDay(), 3100)
        }.join()

        val page = Robolectric.buildActivity(StepRecordActivity::class.java).setup().get()
        val week = page.supportFragmentManager.fragments.filterIsInstance<StepRecordFragment>().first()
        var waited = 0
        // Polls up to 300 rounds, each a 100 ms sleep plus one settle. The target is the sum 4200
        // + 3100 = 7300.
        while (week.binding.totalStepsText.text.toString() != "7300" && waited++ < 300) { Thread.sleep(100); settle(1) }

        assertEquals("7300", week.binding.totalStepsText.text.toString())
        val bars = week.binding.primaryChart.chartModel.dataSets.single().map { (it as PrimaryRecord).steps }
        // Today comes first and yesterday second; the five days without a row read as 0.
        assertEquals(listOf(4200, 3100, 0, 0, 0, 0, 0), bars)
        assertEquals(7, week.binding.secondaryChart.chartModel.dataSets.single().size)
    }
}
