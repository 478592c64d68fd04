package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.hundred.HundredCaptionDialog
import com.b.w.mobile.ui.core.hundred.HundredCashActivity
import com.b.w.mobile.ui.core.hundred.HundredProgressDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.dialog.loading.AdBLoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    /** The 7-day challenge opens on its progress dialog (after the caption and newcomer note on a first visit) over its day rows; signing asks for a reward video. */
    @Test
    fun challengeOpensOnItsProgressAndSigningAsksForAVideo() {
        val main = NoviceApp.startMain()
        HundredCashActivity.start(main)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(main).nextStartedActivity
        assertEquals(HundredCashActivity::class.java.name, intent.component?.className)
        val hundred = Robolectric.buildActivity(HundredCashActivity::class.java, intent).setup().get()
        NoviceApp.showWindow(hundred)
        NoviceApp.settle(1)
        hundred.shown<HundredCaptionDialog>()?.binding?.cancelButton?.performClick()
        NoviceApp.settleReal()
        NoviceApp.settle(3)
        val progress = hundred.shown<HundredProgressDialog>()
        assertNotNull(progress)
        // The seven days are rows of the list its layout arranges
        val days = hundred.findViewById<androidx.recyclerview.widget.RecyclerView>(com.b.w.mobile.ui.core.R.id.sign_list)!!
        days.measure(0, 0); days.layout(0, 0, 900, 900)
        assertTrue(days.childCount > 0)

        val started = hundred.recordStarted()
        hundred.findViewById<android.view.View>(com.b.w.mobile.ui.core.R.id.sign_button)!!.performClick()
        NoviceApp.settle(2)
        // The reward video is asked for under the ad-loading dialog; with no fill here it closes again.
        assertTrue(started.any { it is AdBLoadingDialog })
        assertTrue(hundred.supportFragmentManager.fragments.none { it is AdBLoadingDialog })
    }
}
