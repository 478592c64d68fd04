package com.b.w.mobile.ui.core.novice

import ad.core.AdTestSupport
import android.widget.ProgressBar
import com.b.w.mobile.ui.core.hundred.HundredCaptionDialog
import com.b.w.mobile.ui.core.hundred.HundredCashActivity
import com.b.w.mobile.ui.core.hundred.HundredNewlyDialog
import com.b.w.mobile.ui.core.hundred.HundredProgressDialog
import com.b.w.mobile.ui.core.hundred.HundredUpDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.dialog.loading.AdBLoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HundredCashTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    private fun open(main: androidx.fragment.app.FragmentActivity): HundredCashActivity {
        HundredCashActivity.start(main)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(main).nextStartedActivity
        assertEquals(HundredCashActivity::class.java.name, intent.component?.className)
        val hundred = Robolectric.buildActivity(HundredCashActivity::class.java, intent).setup().get()
        NoviceApp.showWindow(hundred)
        NoviceApp.settle(4) // the caption's countdown
        return hundred
    }

    private fun HundredCashActivity.progress() = findViewById<ProgressBar>(com.b.w.mobile.ui.core.R.id.progress_bar)!!.progress

    /**
     * A first visit opens on the caption, the newcomer note and the progress (the newcomer's 7990 of 10000); signing
     * plays a reward video, and its points advance the progress, which a later visit (without the caption) keeps.
     */
    @Test
    fun challengeOpensOnItsProgressAndASignAdvancesIt() {
        val main = NoviceApp.startMain()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        // the server's ad strategy: a reward video on slot 2000 (GDT stand-in)
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, "gdt-reward", 400))))
        val hundred = open(main)
        hundred.shown<HundredCaptionDialog>()!!.binding.cancelButton.performClick()
        NoviceApp.settle(1)
        // the newcomer note closes at its animation's end, which plays in a visible window
        NoviceApp.showWindow(hundred.shown<HundredNewlyDialog>()!!.dialog!!.window!!.decorView)
        NoviceApp.settleReal()
        NoviceApp.settle(3)
        hundred.shown<HundredProgressDialog>()!!.binding.closeButton.performClick()
        NoviceApp.settle(1)
        assertEquals(79, hundred.progress())
        // The seven days are rows of the list its layout arranges
        val days = hundred.findViewById<androidx.recyclerview.widget.RecyclerView>(com.b.w.mobile.ui.core.R.id.sign_list)!!
        days.measure(0, 0); days.layout(0, 0, 900, 900)
        assertTrue(days.childCount > 0)

        val started = hundred.recordStarted()
        hundred.findViewById<android.view.View>(com.b.w.mobile.ui.core.R.id.sign_button)!!.performClick()
        NoviceApp.settle(2)
        assertTrue(started.any { it is AdBLoadingDialog })
        hundred.shown<HundredUpDialog>()!!.binding.btnConfirm.performClick()
        NoviceApp.settle(1)
        assertEquals(83, hundred.progress())   // 7990 + the first level's 382

        val again = open(main)
        assertNull(again.shown<HundredCaptionDialog>())
        again.shown<HundredProgressDialog>()!!.binding.closeButton.performClick()
        NoviceApp.settle(1)
        assertEquals(83, again.progress())
    }
}
