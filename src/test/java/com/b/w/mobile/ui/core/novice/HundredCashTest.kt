package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.hundred.HundredCaptionDialog
import com.b.w.mobile.ui.core.hundred.HundredCashActivity
import com.b.w.mobile.ui.core.hundred.HundredNewlyDialog
import com.b.w.mobile.ui.core.hundred.HundredProgressDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    /** The 7-day challenge opens with its caption, then the newcomer note, then the progress dialog. */
    @Test
    fun challengeOpensWithCaptionNewcomerAndProgress() {
        val main = NoviceApp.startMain()
        HundredCashActivity.start(main)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(main).nextStartedActivity
        assertEquals(HundredCashActivity::class.java.name, intent.component?.className)
        val hundred = Robolectric.buildActivity(HundredCashActivity::class.java, intent).setup().get()
        NoviceApp.settle(1)

        hundred.shown<HundredCaptionDialog>()!!.binding.cancelButton.performClick()
        NoviceApp.settle(1)
        assertNotNull(hundred.shown<HundredNewlyDialog>())
        NoviceApp.settleReal()
        NoviceApp.settle(3)
        assertNotNull(hundred.shown<HundredProgressDialog>())
    }
}
