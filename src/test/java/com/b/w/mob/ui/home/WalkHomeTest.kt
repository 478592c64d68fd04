package com.b.w.mob.ui.home

import ad.core.AdTestSupport
import android.view.View
import app.ads3.FirstTaskManager
import app.config2.TaskConfig
import app.event.ClockInEvent
import app.payload.ServerClock
import app.storage.Storage
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.novice.NoviceDRewardDialog
import com.b.w.mobile.ui.core.signin.SignInDialog
import com.b.w.mobile.ui.core.wallet.Reward5RpDialog
import com.b.w.mobile.ui.core.wallet.DWalletFragment
import com.b.w.mobile.ui.core.wallet.WalletFragment
import org.junit.After
import server.AppServerStub
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalkHomeTest {
    @Before fun firstStart() {
        Storage.getInstance().clear()
        FirstTaskManager.deactivate()
    }

    @After fun done() {
        closeMain()
        FirstTaskManager.deactivate()
    }

    @Test
    fun homeTabOpensTheNoviceRewardAndShowsTodaysStepsTowardTheNextThreshold() {
        val main = startMain()
        val home = main.homeTab()
        assertNotNull(home.child<NoviceDRewardDialog>())

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(ClockInEvent::class.java.name, ClockInEvent(4500), 0L)
        settle()
        assertEquals("4500", home.binding.stepsText.text.toString())
        assertEquals("1500", home.binding.remainingStepsText.text.toString())
    }

    @Test
    fun noLongerANoviceTheRewardProgressDialogOpensAndTheGuideEndsInTheWallet() {
        // no longer a novice: the reward-progress dialog opens; a first start: the first-run guide ends in the wallet
        val main = startMain { Storage.getInstance().putBoolean("", false) }
        assertNotNull(main.anywhere<CommonProgressRPBDialog>())
        // the wallet that createWalletFragment picks for the scene
        assertNotNull(main.anywhere<WalletFragment>() ?: main.anywhere<DWalletFragment>())
        assertNull(main.anywhere<NoviceDRewardDialog>())
    }

    @Test
    fun whileTheFirstTaskRunsStageAndNoSignInTodayOpenTheDailySignIn() {
        val main = startMain { FirstTaskManager.activate(); Storage.getInstance().putString("", "") }
        assertNotNull(main.anywhere<SignInDialog>())

    }

    @Test
    fun whileTheFirstTaskRunsTodaysRecordedRewardDayOpensTheReward5Dialog() {
        val main = startMain { FirstTaskManager.activate(); TaskConfig.zeroTime = ServerClock.elapsedMillis().truncateToDay() }
        assertNotNull(main.anywhere<Reward5RpDialog>())
    }

    @Test
    fun theDailyRewardClaimedWithAVideoStaysClaimedOnALaterStart() {
        val main = startMain()
        // the server's ad strategy: a reward video on slot 2000 (GDT stand-in)
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, "gdt-reward", 400))))
        val home = main.homeTab()
        // unclaimed today: the entry that claims it shows
        assertEquals(View.VISIBLE, home.binding.rewardEntry.visibility)
        home.binding.rewardEntry.performClick()
        settle()
        assertEquals(View.VISIBLE, home.binding.rewardCount.visibility)
        closeMain()

        val later = startMain().homeTab()
        assertEquals(View.VISIBLE, later.binding.rewardCount.visibility)
        assertEquals(View.GONE, later.binding.rewardHint.visibility)
    }

    @Test
    fun openedFromTheHomeEntryTheHomeTabShowsTheLuckyDraw() {
        // no ad strategy: the ads it would start stay with this test's app instead of the next tests' (one JVM)
        val server = AppServerStub.start().apply { adStrategy = "" }
        try {
            // the launcher's entry extra (hidden name and value, both "" here) marks a start from the home entry
            val main = startMain(mapOf("" to ""))
            var waited = 0
            while (main.anywhere<LuckyDrawDialog>() == null && waited++ < 150) {
                Thread.sleep(100)
                settle(1)
            }
            assertNotNull(main.anywhere<LuckyDrawDialog>())
        } finally {
            server.stop()
        }
    }
}
