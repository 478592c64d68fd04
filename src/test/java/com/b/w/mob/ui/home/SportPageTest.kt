/*
 * Tests the sport page placed in the main screen's second tab. The weather comes from a local stub
 * server whose URL the app reads from a system property. Location permission and the network
 * provider are enabled on Robolectric's shadows, and a fixed location near Beijing is injected
 * once the page is showing. One test polls until the weather and city requests both answer, one
 * checks that a location arriving after closeMain causes no crash, and one records a drink and
 * then reopens the page.
 */
package com.b.w.mob.ui.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.storage.Storage
import app.weather.WeatherApi
import android.view.View
import com.b.w.mob.ui.home.pure.sport.DrinkDialog
import com.b.w.mob.ui.home.pure.sport.SportMainFragment
import records.DrinkRecords
import neo.android.ctscroge.tjb.main.MainScreen.showTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weather.WeatherStubServer

/** The sport page, shown in a tab's place (nothing in the app opens it; the tab codes are hidden: see README). */
@RunWith(RobolectricTestRunner::class)
class SportPageTest {
    private lateinit var weather: WeatherStubServer

    @Before fun firstStart() {
        Storage.getInstance().clear()
        weather = WeatherStubServer.start(0)
        // Set after the stub starts, since its port is only known then.
        System.setProperty(WeatherApi.BASE_URL_PROPERTY, weather.baseUrl())
    }

    @After fun done() {
        closeMain()
        weather.stop()
    }

    /** The location permission granted and the network provider on, as a user and the device give them. */
    private fun locationsAllowed(): LocationManager {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Enabling the network provider lets simulated NETWORK_PROVIDER fixes reach registered
        // listeners.
        return (app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .also { shadowOf(it).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true) }
    }

    private fun LocationManager.simulateBeijing() = shadowOf(this).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = 39.9; longitude = 116.4; time = System.currentTimeMillis()
    })

    @Test
    fun theWeatherTabShowsThePlaceAndTheTemperatureOnceTheLocationIsKnown() {
        val locations = locationsAllowed()
        val page = startMain().showTab(1, SportMainFragment())

        // The location is simulated only after the page shows, so the page is already listening
        // for it.
        locations.simulateBeijing()
        var waited = 0
        // the weather and the city come from two requests: wait for both
        while ((page.binding.tvTab1Value.text.toString() != "23" || page.binding.tvTab1Title.text.isEmpty()) &&
            waited++ < 150) { Thread.sleep(100); settle(1) }

        assertEquals("23", page.binding.tvTab1Value.text.toString())
        assertEquals("北京", page.binding.tvTab1Title.text.toString())
        assertEquals("2026-12-16T08:00+08:00", page.binding.tvTab1Subtitle.text.toString())
    }

    @Test
    fun aLocationThatArrivesAfterThePageIsClosedDoesNotCrash() {
        val locations = locationsAllowed()
        startMain().showTab(1, SportMainFragment())
        // The page is destroyed before the location arrives; the test passes if settle(1) returns
        // without throwing on the test thread.
        closeMain()

        locations.simulateBeijing()
        settle(1)
    }

    @Test
    fun aDrinkIsCountedAndTheTimerStaysStoppedWhenThePageOpensAgain() {
        val main = startMain()
        val page = main.showTab(1, SportMainFragment())
        // The first drink row opens DrinkDialog; anywhere searches nested fragments, so it finds
        // the dialog even when a child fragment shows it.
        page.binding.rvDrinkLine.boundItem(0).findViewById<View>(R.id.clickable_view)!!.performClick()
        settle()
        main.anywhere<DrinkDialog>()!!.binding.cancelView.performClick() // the dialog's "drink" action
        settle()
        // Storage was cleared in @Before, so a single drink gives a count of 1.
        assertEquals(1, DrinkRecords.getDailyCardCount())

        // A new fragment instance is shown; opening it must not add another drink.
        val again = main.showTab(1, SportMainFragment())
        assertEquals("", again.binding.tvTab4Title.text.toString()) // no elapsed time: the timer is not running
        assertEquals(1, DrinkRecords.getDailyCardCount())
    }
}
