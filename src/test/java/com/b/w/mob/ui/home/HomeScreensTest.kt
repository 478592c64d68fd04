package com.b.w.mob.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ads3.FirstTaskManager
import app.storage.Storage
import com.b.w.mob.ui.bmi.BMICalculatorActivity
import com.b.w.mob.ui.bmi.BMICalculatorFragment
import com.b.w.mob.ui.bmi.BMIResultActivity
import com.b.w.mob.ui.bmi.BMIResultFragment
import com.b.w.mob.ui.home.pure.PureStepHomeFragment
import com.b.w.mob.ui.home.pure.ReduceWeightClockInFragment
import com.b.w.mob.ui.home.pure.recipes.RecipesFragment
import com.b.w.mob.ui.home.pure.sport.DrinkDialog
import com.b.w.mob.ui.home.pure.sport.SportMainFragment
import com.b.w.mob.ui.musictimer.MusicTimerActivity
import com.b.w.mob.ui.musictimer.MusicTimerDetailActivity
import com.b.w.mob.ui.musictimer.MusicTimerFragment
import com.b.w.mob.ui.solar_terms.SolarTermsFragment
import neo.android.ctscroge.tjb.main.MainScreen.showTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import records.DrinkRecords
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import app.weather.WeatherApi
import weather.WeatherStubServer
import testsupport.Screens

/**
 * The home group's screens as a user sees them on the test screen (320x470 dp): each control has a size, stands apart
 * from the others, and a tap at its middle reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun firstStart() {
        Storage.getInstance().clear()
        FirstTaskManager.deactivate()
    }

    @After fun done() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        closeMain()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        check(intent.component?.className == cls.name) { "started $intent, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get().also { settle() }
    }

    private fun <T : Activity> openFrom(from: Activity, cls: Class<T>): T =
        open(cls, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(from).nextStartedActivity)

    private fun View.onScreen() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** Each view is shown, has a size, and covers none of the others. */
    private fun apart(vararg views: View) {
        for (v in views) assertTrue("${name(v)} is ${v.width}x${v.height}", v.isShown && v.width > 0 && v.height > 0)
        for (i in views.indices) for (j in i + 1 until views.size) {
            val a = views[i].onScreen()
            val b = views[j].onScreen()
            assertFalse("${name(views[i])} $a overlaps ${name(views[j])} $b", Rect.intersects(a, b))
        }
    }

    private fun name(v: View) = if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.toString()

    /** Scrolls the page's scroll view until [view] is on the screen, as a user's swipe would. */
    private fun scrollTo(view: View) {
        var p = view.parent
        while (p != null && p !is NestedScrollView && p !is ScrollView) p = p.parent
        val scroll = p as ViewGroup
        val at = Rect().also { view.getDrawingRect(it) }
        scroll.offsetDescendantRectToMyCoords(view, at)
        scroll.scrollTo(0, at.top - scroll.height / 3)
        settle(1)
    }

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theBmiCalculatorsControlsStandApartAndTakeTapsThenTheResultShowsTheBmi() {
        val main = startMain()
        main.startActivity(Intent(main, BMICalculatorActivity::class.java))
        val calc = openFrom(main, BMICalculatorActivity::class.java)
        val b = calc.supportFragmentManager.fragments.filterIsInstance<BMICalculatorFragment>().single().binding
        assertEquals(calc.window.decorView.width, b.root.width) // the page fills its activity, not its content's size
        apart(b.maleCard, b.femaleCard, b.heightText, b.heightSeekBar, b.weightMinus, b.weightText, b.weightPlus,
            b.ageMinus, b.ageText, b.agePlus, b.calculateButton)

        Screens.tap(b.maleCard)
        repeat(15) { Screens.tap(b.weightPlus) }
        Screens.tap(b.weightMinus)
        Screens.tap(b.weightPlus)
        Screens.tap(b.agePlus)
        assertEquals("65", b.weightText.text.toString())
        assertEquals("20", b.ageText.text.toString())
        Screens.tap(b.calculateButton)

        val result = openFrom(calc, BMIResultActivity::class.java)
        val r = result.supportFragmentManager.fragments.filterIsInstance<BMIResultFragment>().single().binding
        apart(r.toolbar, r.backButton, r.bmiValueText, r.categoryText)
        assertEquals("22.49", r.bmiValueText.text.toString())
    }

    @Test
    fun theMusicTimersTracksStandTwoARowAndATapOnOneOpensItsPlayer() {
        val main = startMain()
        main.startActivity(Intent(main, MusicTimerActivity::class.java))
        val list = openFrom(main, MusicTimerActivity::class.java)
        val page = list.supportFragmentManager.fragments.filterIsInstance<MusicTimerFragment>().single()
        val rows = page.binding.recyclerView.rows()
        assertEquals(3, rows.size)
        apart(page.binding.toolbar, *rows.toTypedArray())
        assertEquals(rows[0].onScreen().top, rows[1].onScreen().top) // two a row
        assertTrue(rows[2].onScreen().top > rows[0].onScreen().bottom)

        // the track's sound is the one value the asset gives (its URL is hidden): the player is told it is a 60 s sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("雨声"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        Screens.tap(rows[0].findViewById(com.b.w.mob.ui.musictimer.R.id.layout_item)!!)
        val player = openFrom(list, MusicTimerDetailActivity::class.java)
        val button = player.findViewById<View>(com.b.w.mob.ui.musictimer.R.id.play_pause_button)!!
        apart(player.findViewById(com.b.w.mob.ui.musictimer.R.id.title_bar)!!, player.findViewById(com.b.w.mob.ui.musictimer.R.id.cover)!!, button)
    }

    @Test
    fun theRecipesPageScrollsToItsButtonWhichShowsTheNextMenu() {
        val page = startMain().showTab(1, RecipesFragment())
        val b = page.binding
        val dishes = b.mainRecycler.rows()
        assertEquals(dishes[0].onScreen().top, dishes[1].onScreen().top) // three dishes a row
        apart(b.breakfastTotal, *dishes.toTypedArray(), b.lunchTotal, b.secondRecycler, b.supperTotal, b.thirdRecycler, b.actionButton)
        scrollTo(b.actionButton)
        Screens.tap(b.actionButton)
        settle()
        assertEquals("530", b.breakfastTotal.text.toString())
    }

    @Test
    fun theWeightPagesClockInButtonKeepsItsHeightUnderTheDays() {
        val page = startMain().showTab(1, ReduceWeightClockInFragment())
        val b = page.binding
        assertTrue("the button is ${b.clockInView.height} px high", b.clockInView.height >= b.clockInView.minimumHeight)
        apart(b.recyclerView, b.clockInView)
        Screens.tap(b.clockInView)
        assertEquals("1天", b.clockInView.text.toString())
    }

    @Test
    fun theStepPagesClockInWeekStandsSevenDaysARow() {
        val page = startMain().showTab(1, PureStepHomeFragment.newInstance())
        val type = page.binding.recyclerView.boundItem(0)
        val week = type.findViewById<RecyclerView>(R.id.recycler_view)!!
        week.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        week.layout(0, 0, 320, week.measuredHeight)
        val days = week.rows()
        assertEquals(7, days.size)
        assertEquals(1, days.map { it.top }.distinct().size)
        assertEquals(7, days.map { it.left }.distinct().size)
    }

    @Test
    fun theSportPagesCardsFillTheWidthAndTheDrinkBarsStandSideBySide() {
        val weather = WeatherStubServer.start(0)
        System.setProperty(WeatherApi.BASE_URL_PROPERTY, weather.baseUrl())
        val main = startMain()
        val page = main.showTab(1, SportMainFragment())
        val b = page.binding
        apart(b.flTab1, b.flTab2, b.flTab3)
        assertTrue(b.flTab1.width > b.root.width / 2)
        val bars = b.rvDrinkLine.rows().map { it.findViewById<View>(R.id.clickable_view)!! }
        assertEquals(7, bars.size)
        assertEquals(1, bars.map { it.onScreen().top }.distinct().size)
        apart(*bars.take(3).toTypedArray())

        scrollTo(bars[0])
        Screens.tap(bars[0])
        settle()
        main.anywhere<DrinkDialog>()!!.binding.cancelView.performClick()
        settle()
        assertEquals(1, DrinkRecords.getDailyCardCount())
        weather.stop()
    }

    @Test
    fun theSolarTermsRowsShowTheirIconBesideTheName() {
        val page = startMain().showTab(1, SolarTermsFragment())
        val row = page.binding.recyclerView.rows().first()
        val icon = row.findViewById<View>(R.id.icon)!!
        val title = row.findViewById<TextView>(R.id.title)!!
        assertTrue(icon.width > 0 && icon.height > 0)
        assertTrue(title.onScreen().left >= icon.onScreen().right)
        assertNotNull(page.binding.recyclerView.adapter)
    }
}
