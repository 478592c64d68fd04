/*
 * Checks how task reports reach the server stub and the wallet. TaskReporter.reportTask sends a
 * report, the stub answers with coins, and the test checks the callback and WalletManager.balance.
 * The second test drives TaskConfig.serverManager in order: fetch the first-task status, report
 * the first task, then fetch again until the stored status flips. ServerTest gives each test a
 * clean store and a signed-out app.
 */
package app.login

import event.AdRewardEvent
import androidx.core.app.proto.RewardAmount
import api.response.WalletManager
import app.config2.TaskCheckCallback
import app.config2.TaskConfig
import app.config2.TaskReporter
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Task rewards as the rewarded-ad callbacks report them: the server's coins reach the wallet balance. */
@RunWith(RobolectricTestRunner::class)
class TaskRewardTest : ServerTest() {
    /**
     * Records which callback reportTask ends in. Each field stays null until its callback runs, so
     * a test can wait for one of them to turn non-null.
     */
    private class Outcome : TaskCheckCallback {
        var reward: Long? = null
        var error: Int? = null
        override fun onReward(amount: Long) { reward = amount }
        override fun onError(code: Int, message: String?) { error = code }
    }

    @Test
    fun aReportedRewardAddsTheServersCoinsToTheWalletBalanceAndAFailureCodeAddsNone() {
        // The coins the stub grants for the next task report. The test expects exactly this figure
        // in the callback, in the wallet and on the stored account.
        server.taskReward = 120
        // The wallet balance is process-wide and may already hold coins, so later checks compare
        // against before + 120, not against 120.
        val before = WalletManager.balance.value
        val ok = Outcome()
        TaskReporter.reportTask("uuid-1", "task-1", 2000, 1, "ad-1", 500L, 0L, ok, GlobalScope)
        ServerTestSupport.waitFor("the reward") { ok.reward != null }
        assertEquals(120L, ok.reward)
        assertEquals(before + 120, WalletManager.balance.value)
        assertEquals(120L, server.account()!!.coins)

        // Only the next TaskReportRequest fails, with this code. The balance check below shows a
        // failed report adds nothing: it stays at before + 120.
        server.failNext(600001, type = RewardAmount.TaskReportRequest::class.java)
        val failed = Outcome()
        TaskReporter.reportTask("uuid-2", "task-1", 2000, 1, "ad-1", 500L, 0L, failed, GlobalScope)
        ServerTestSupport.waitFor("the failure") { failed.error != null }
        assertEquals(600001, failed.error)
        assertEquals(before + 120, WalletManager.balance.value)
    }

    @Test
    fun theFirstTaskIsAvailableUntilTheServerHasARewardedTask() {
        val firstTask = TaskConfig.serverManager
        firstTask.fetchFirstTaskStatus()
        ServerTestSupport.waitFor("the status") { server.requests().count { it == "GetFirstTaskStatusReq" } >= 1 }
        // Seeing the request is not enough: isAvailable turns true only once the reply has been
        // stored, which can come later, so this is a second wait.
        ServerTestSupport.waitFor("the stored status") { firstTask.isAvailable() }

        firstTask.reportTask("first", AdRewardEvent("uuid-3", 2000, 1, "ad-1", 500L, 0L))
        ServerTestSupport.waitFor("the report") { server.account()?.firstTaskDone == true }
        // Counts the status requests so far, so the next wait can tell a new request from the
        // earlier one.
        val asked = server.requests().count { it == "GetFirstTaskStatusReq" }
        firstTask.fetchFirstTaskStatus()
        ServerTestSupport.waitFor("the status") { server.requests().count { it == "GetFirstTaskStatusReq" } > asked }
        // Only after the stub marks the first task done does the fresh status make isAvailable
        // false.
        ServerTestSupport.waitFor("the stored status") { !firstTask.isAvailable() }
        assertFalse(firstTask.isAvailable())
    }
}
