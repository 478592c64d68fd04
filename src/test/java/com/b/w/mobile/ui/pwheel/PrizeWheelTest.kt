package com.b.w.mobile.ui.pwheel

import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.novice.NoviceApp
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.novice.NoviceApp.spinAndTurnDown
import com.b.w.mobile.ui.core.dialog.loading.AdBLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

@RunWith(RobolectricTestRunner::class)
class PrizeWheelTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    private fun boxStatus(wheel: PrizeWheelFragment, box: Int): String {
        val recycler: RecyclerView = wheel.binding.treasureBoxesRecycler
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 1000)
        return recycler.findViewHolderForAdapterPosition(box - 1)!!.itemView.findViewById<TextView>(
            com.b.w.mobile.ui.pwheel.R.id.status_text
        )!!.text.toString()
    }

    /** Spinning uses a ticket, advances the progress (box 1 unlocks) and opens the task-reward dialog. */
    @Test
    fun spinUsesATicketAdvancesAndOpensTheRewardDialog() {
        val main = NoviceApp.startMain()
        val wheel = NoviceApp.openWheel(main)
        assertEquals("30", wheel.binding.coinValue.text.toString())

        wheel.binding.spinButton.performClick()
        NoviceApp.settleReal()
        assertEquals("29", wheel.binding.coinValue.text.toString())
        assertEquals(main.getString(R.string.ready_text), boxStatus(wheel, 1))
        val rp = main.shown<CommonProgressRPBDialog>()!!

        // The countdown ends with the confirm button, which asks for the video under the ad-loading dialog.
        NoviceApp.settle(5)
        val started = main.recordStarted()
        rp.binding.confirmButton.performClick()
        NoviceApp.settle(2)
        assertTrue(started.any { it is AdLoadingDialog || it is AdBLoadingDialog })
    }

    /** The task reward arrives: the coin dialog shows; closing it pays out and gives the wheel back, not closing the app. */
    @Test
    fun rewardOpensTheCoinDialogAndTheWheelSpinsAgain() {
        val main = NoviceApp.startMain()
        val wheel = NoviceApp.openWheel(main)
        wheel.binding.spinButton.performClick()
        NoviceApp.settleReal()
        assertNotNull(main.shown<CommonProgressRPBDialog>())

        NoviceApp.taskRewarded("", 120)
        val coins = main.shown<AgainRewardBDialog>()!!
        coins.binding.ivClose.performClick()
        NoviceApp.settle(2)
        assertFalse(main.isFinishing)
        assertTrue(wheel.binding.spinButton.isClickable)

        // Box 1 was reached: claiming it runs the same reward, then the box is open.
        wheel.binding.treasureBoxesRecycler.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.view.View>(com.b.w.mobile.ui.pwheel.R.id.action_button)!!.performClick()
        NoviceApp.settle(1)
        NoviceApp.taskRewarded("", 120)
        main.shown<AgainRewardBDialog>()!!.binding.ivClose.performClick()
        NoviceApp.settle(2)
        assertEquals(main.getString(R.string.done_text), boxStatus(wheel, 1))
    }

    /** Two spins turned down, the wheel opened again: 28 tickets left, boxes 1 and 2 reached, 3 not yet. */
    @Test
    fun twoSpinsAreKeptWhenTheWheelOpensAgain() {
        val main = NoviceApp.startMain()
        val wheel = NoviceApp.openWheel(main)
        repeat(2) { main.spinAndTurnDown(wheel) }
        main.supportFragmentManager.beginTransaction().remove(wheel).commitNow()

        val again = NoviceApp.openWheel(main)
        assertEquals("28", again.binding.coinValue.text.toString())
        assertEquals(main.getString(R.string.ready_text), boxStatus(again, 2))
        assertNotEquals(main.getString(R.string.ready_text), boxStatus(again, 3))
    }
}
