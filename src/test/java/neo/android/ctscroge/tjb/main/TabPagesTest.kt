/*
 * Each test opens the main screen, places one page fragment in tab 1 through showTab, and drives
 * that page's controls. The BMI page computes and categorises from height and weight. The measure
 * page starts RulerActivity at once and starts ProtractorActivity only after a permission dialog
 * and a granted camera permission. The exchange page loads its rows from a local
 * ExchangeRateStubServer, reached through HttpClient's base URL property. The settings page starts
 * About, toasts the version name and starts the feedback container.
 */
package neo.android.ctscroge.tjb.main

import android.Manifest
import android.content.pm.PackageManager
import app.log.ClipboardLog
import app.net.HttpClient
import com.b.w.mobile.ui.core.BaseRecyclerViewHolder
import com.b.w.mobile.ui.core.FragmentContainerActivity
import com.b.w.mobile.ui.core.about.AboutActivity
import com.bw.ui_measure.ProtractorActivity
import com.bw.ui_measure.RulerActivity
import exchange.ExchangeRateStubServer
import neo.android.ctscroge.tjb.databinding.ItemExchangeRateBinding
import neo.android.ctscroge.tjb.main.MainScreen.settle
import neo.android.ctscroge.tjb.main.MainScreen.showTab
import neo.android.ctscroge.tjb.main.MainScreen.shown
import neo.android.ctscroge.tjb.main.MainScreen.startedIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TabPagesTest {

    @Test
    fun theBmiTabShowsTheBmiAndItsCategory() {
        val page = MainScreen.start().showTab(1, BMICalculatorFragment())
        page.binding.heightInput.setText("170")
        page.binding.weightInput.setText("65")
        page.binding.calculateButton.performClick()
        // 65 / (1.7 × 1.7) = 65 / 2.89 ≈ 22.49, shown with one decimal as 22.5; the category is
        // compared with ClipboardLog.categorize on the same value, not with fixed text.
        assertEquals("22.5", page.binding.bmiValueText.text.toString())
        assertEquals(ClipboardLog.categorize(19, 65f / (1.7f * 1.7f)), page.binding.categoryText.text.toString())
    }

    @Test
    fun theMeasureTabOpensTheRulerAndAsksForTheCameraBeforeTheProtractor() {
        val activity = MainScreen.start()
        val page = activity.showTab(1, MeasureFragment())
        page.binding.measureCd.performClick()
        // The ruler start is checked right after the click with no settle, so it must be requested
        // within the click itself.
        assertEquals(RulerActivity::class.java.name, startedIntent()?.component?.className)

        page.binding.measureJd.performClick()
        settle()
        // Confirming the dialog must close it and request only CAMERA; the test then grants it and
        // passes the result back with the recorded request code, which must lead to the protractor
        // start.
        activity.shown<ProtractorPermissionDialog>()!!.binding.confirmButton.performClick()
        settle()
        assertNull(activity.shown<ProtractorPermissionDialog>())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(
            request.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        assertEquals(ProtractorActivity::class.java.name, startedIntent()?.component?.className)
    }

    @Test
    fun theExchangeTabConvertsTheAmountForEachCurrency() {
        val server = ExchangeRateStubServer.start(0)
        // The base URL is set before the main screen starts so the page's client reaches the stub
        // server; the finally block clears it and stops the server even when an assertion fails.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.baseUrl())
        try {
            val page = MainScreen.start().showTab(1, ExchangeRateFragment())
            val list = page.binding.rateList
            // The rate load finishes off the main thread, so this polls up to 150 times, sleeping
            // 100 ms and then settling, for about 15 seconds at most, until the adapter has rows.
            repeat(150) { if (list.adapter!!.itemCount == 0) { Thread.sleep(100); settle() } }
            assertEquals(4, list.adapter!!.itemCount)
            assertEquals("0.00", row(page, 0).jeText.text.toString())
            // A lone decimal point is not yet a number, so the amount counts as zero and the row
            // still shows 0.00.
            page.binding.amountInput.setText(".") // a number begun: converts as none
            settle()
            assertEquals("0.00", row(page, 0).jeText.text.toString())

            page.binding.amountInput.setText("100")
            settle()
            assertEquals("USD", row(page, 0).bz.text.toString())
            // rates are per 100 units: 100 yuan at 703.72 yuan per 100 dollars
            assertEquals("14.21", row(page, 0).jeText.text.toString())
        } finally {
            System.clearProperty(HttpClient.BASE_URL_PROPERTY)
            server.stop()
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
     * then throws, so callers must only ask for rows already on the screen.
     */
    @Suppress("UNCHECKED_CAST")
    private fun row(page: ExchangeRateFragment, position: Int): ItemExchangeRateBinding =
        (page.binding.rateList.findViewHolderForAdapterPosition(position) as BaseRecyclerViewHolder<ItemExchangeRateBinding>).binding

    @Test
    fun theSettingsTabOpensAboutShowsTheVersionAndOpensFeedback() {
        val activity = MainScreen.start()
        val page = activity.showTab(1, SettingFragment())
        page.binding.settingsAboutLayer.performClick()
        assertEquals(AboutActivity::class.java.name, startedIntent()?.component?.className)

        page.binding.settingsVersionLayer.performClick()
        // The settings version row shows the manifest's version name in a toast.
        assertEquals("1.0", ShadowToast.getTextOfLatestToast()) // the manifest's version name (the toast's prefix is hidden)

        page.binding.settingsFeedbackLayer.performClick()
        assertEquals(FragmentContainerActivity::class.java.name, startedIntent()?.component?.className)
    }
}
