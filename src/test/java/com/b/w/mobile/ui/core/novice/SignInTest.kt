package com.b.w.mobile.ui.core.novice

import app.reward2.RewardPrefs
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.novice.NoviceApp.spinAndTurnDown
import com.b.w.mobile.ui.core.signin.SignBonusDialog
import com.b.w.mobile.ui.core.signin.SignInDialog
import com.b.w.mobile.ui.core.signin.SignProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    /** Turning down a task reward brings up the daily sign-in; signing in counts the day, the reward shows the bonus, then the progress; the same day it does not come up again. */
    @Test
    fun signInCountsTheDayThenShowsBonusAndProgress() {
        val main = NoviceApp.startMain()
        val wheel = NoviceApp.openWheel(main)
        main.spinAndTurnDown(wheel)

        val sign = main.shown<SignInDialog>()!!
        val before = RewardPrefs.count
        sign.binding.adIcon.performClick()
        NoviceApp.settle(2)
        assertEquals((before + 1).toString(), sign.binding.daysText.text.toString())
        assertEquals(before + 1, RewardPrefs.count)

        val started = main.recordStarted()
        NoviceApp.taskRewarded("", 88)
        NoviceApp.settle(6)
        assertTrue(started.any { it is SignBonusDialog })
        assertNotNull(main.shown<SignProgressDialog>())

        // signed in today: turning down the next task reward does not open the sign-in again
        main.spinAndTurnDown(wheel)
        assertTrue(started.none { it is SignInDialog })
    }
}
