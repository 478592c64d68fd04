package com.b.w.mobile.ui.core.novice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.hundred.HundredCashActivity
import com.b.w.mobile.ui.core.hundred.HundredProgressDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.games.assertPlaced
import com.b.w.mobile.ui.games.keepScreen
import com.b.w.mobile.ui.games.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Screens

/** The prize wheel and the hundred-yuan challenge as a person sees them: on the screen, apart, and taken by a finger. */
@RunWith(RobolectricTestRunner::class)
class NoviceLayoutTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    private fun RecyclerView.shownRows(): List<View> = (0 until childCount).map { getChildAt(it) }

    @Test
    fun prizeWheelHeaderBoxesAndSpinButtonAreOnScreenAndASpinTakesATap() {
        val main = NoviceApp.startMain()
        val wheel = NoviceApp.openWheel(main)
        val b = wheel.binding
        keepScreen("prize_wheel", wheel.requireView().rootView)
        assertPlaced(b.coinValue, b.toggleSwitch, b.autoSpinCheckBox, b.spinButton, b.treasureBoxesRecycler)
        // the boxes: four to a row, each box's picture, state and open button inside its cell
        val boxes = b.treasureBoxesRecycler.shownRows()
        assertTrue(boxes.size >= 4)
        assertPlaced(*boxes.toTypedArray())
        assertEquals(1, boxes.take(4).map { it.onScreen().top }.distinct().size)
        val box = boxes.first()
        val parts = listOf(com.b.w.mobile.ui.pwheel.R.id.box_image, com.b.w.mobile.ui.pwheel.R.id.status_text, com.b.w.mobile.ui.pwheel.R.id.action_button)
            .map { box.findViewById<View>(it)!! }
        assertPlaced(*parts.toTypedArray())

        Screens.tap(b.spinButton)
        NoviceApp.settleReal()
        assertEquals("29", b.coinValue.text.toString())
    }

    private fun openHundred(): HundredCashActivity {
        val main = NoviceApp.startMain()
        HundredCashActivity.start(main)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(main).nextStartedActivity
        val hundred = Robolectric.buildActivity(HundredCashActivity::class.java, intent).setup().get()
        NoviceApp.showWindow(hundred)
        NoviceApp.settle(4)
        return hundred
    }

    @Test
    fun hundredCashShowsItsCountsProgressDaysAndButtonsApartAndCashTakesATap() {
        val hundred = openHundred()
        fun v(id: Int) = hundred.findViewById<View>(id)!!
        keepScreen("hundred_cash", hundred.window.decorView)
        val days = hundred.findViewById<RecyclerView>(com.b.w.mobile.ui.core.R.id.sign_list)!!
        assertPlaced(
            v(com.b.w.mobile.ui.core.R.id.back_button), v(com.b.w.mobile.ui.core.R.id.days_text),
            v(com.b.w.mobile.ui.core.R.id.remaining_text), v(com.b.w.mobile.ui.core.R.id.progress_bar),
            v(com.b.w.mobile.ui.core.R.id.message_flipper), days,
            v(com.b.w.mobile.ui.core.R.id.sign_button), v(com.b.w.mobile.ui.core.R.id.cash_button),
        )
        // the seven days side by side: those on the screen are whole and apart
        val shown = days.shownRows().filter { days.onScreen().contains(it.onScreen()) }
        assertTrue("${shown.size} days shown", shown.size >= 4)
        assertPlaced(*shown.toTypedArray())
        assertEquals(1, shown.map { it.onScreen().top }.distinct().size)

        val started = hundred.recordStarted()
        Screens.tap(v(com.b.w.mobile.ui.core.R.id.cash_button))
        NoviceApp.settle(1)
        assertTrue(started.any { it is HundredProgressDialog })
    }

    @Test
    fun hundredCashBackTakesATapAndCloses() {
        val hundred = openHundred()
        Screens.tap(hundred.findViewById(com.b.w.mobile.ui.core.R.id.back_button)!!)
        assertTrue(hundred.isFinishing)
    }

    /** A new user's novice reward (D) over the home: the amount and the claim button on the screen, claim taken by a tap. */
    @Test
    fun noviceRewardClaimIsOnScreenAndTakesATap() {
        val main = NoviceApp.startMain()
        val dialog = main.shown<NoviceDRewardDialog>()!!
        keepScreen("novice_d", dialog.dialog!!.window!!.decorView)
        assertPlaced(dialog.binding.amountView, dialog.binding.claimButton)
        val started = main.recordStarted()
        Screens.tap(dialog.binding.claimButton)
        NoviceApp.settle()
        assertTrue(started.any { it is AdNoviceDLoadingDialog })
    }
}

