package com.b.w.mobile.ui.core.novice

import ad.core.AdTestSupport
import app.login.ServerTest
import app.login.ServerTestSupport
import app.storage.Storage
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The novice reward paid out: the reward video fills (the server's ad strategy), the task is reported, credited. */
@RunWith(RobolectricTestRunner::class)
class NovicePayoutTest : ServerTest() {

    @Before
    fun start() {
        server.taskReward = 3000
        NoviceApp.reset()
    }

    /** D (the default scene): claim -> reward video 2001 -> novice task reported -> the account ("credited") dialog. */
    @Test
    fun claimPlaysTheRewardVideoReportsTheTaskAndShowsTheCreditedDialog() {
        val main = NoviceApp.startMain()
        AdTestSupport.keepRunningOnBackgroundCrashes()
        ServerTestSupport.waitFor("the ad strategy") {
            Storage.getInstance().getString(bridevel.StrategyManager::class.java.name, "")!!.contains("gdt-2001")
        }
        val dialog = main.shown<NoviceDRewardDialog>()!!
        val started = main.recordStarted()
        dialog.binding.claimButton.performClick()
        ServerTestSupport.waitFor("the credited dialog") { started.any { it is NoviceRewardAccountDialog } }
        ServerTestSupport.waitFor("the task report") { server.account()?.coins == 3000L }
        NoviceApp.settle(1)
        assertNull(main.shown<NoviceDRewardDialog>())
        assertEquals(1, started.count { it is NoviceRewardAccountDialog })
    }
}
