/*
 * Starts the app with the first task active and its zero time set to the start of today on the
 * server clock. It installs a reward-video strategy on slot 2000, taps claim in the home's
 * Reward5RpDialog, and expects Reward5CompleteDialog to follow.
 */
package com.b.w.mobile.ui.core.wallet

import ad.core.AdTestSupport
import app.ads3.FirstTaskManager
import app.config2.TaskConfig
import app.payload.ServerClock
import app.storage.Storage
import app.util3.truncateToDay
import com.b.w.mob.ui.home.anywhere
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The daily Reward5RpDialog the home opens (while the first task runs, on the stored reward-5 day). */
@RunWith(RobolectricTestRunner::class)
class WalletDailyTest {

    @Before
    fun reset() {
        Storage.getInstance().clear()
        // FirstTaskManager is deactivated both before and after each test, so an activation made
        // here never carries into another test in the same JVM.
        FirstTaskManager.deactivate()
    }

    @After
    fun done() = FirstTaskManager.deactivate()

    @Test
    fun theReward5DialogsVideoShowsTheCompletion() {
        val today = ServerClock.elapsedMillis().truncateToDay()
        // WalletApp.home runs this lambda after the consent and before MainActivity is built, so
        // both settings are in place when the home screen starts.
        val main = WalletApp.home { FirstTaskManager.activate(); TaskConfig.zeroTime = today }
        AdTestSupport.keepRunningOnBackgroundCrashes()
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, "gdt-reward", 400))))
        main.anywhere<Reward5RpDialog>()!!.binding.claimButton.performClick()
        WalletApp.settle()
        assertNotNull(main.anywhere<Reward5CompleteDialog>())
    }
}
