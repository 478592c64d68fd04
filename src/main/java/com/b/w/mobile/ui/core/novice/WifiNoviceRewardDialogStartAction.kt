/*
 * Completes a task on the daily task counter, then saves the server clock's elapsed milliseconds
 * as the wallet's last timestamp.
 */
package com.b.w.mobile.ui.core.novice

import api.response.WalletManager
import app.config2.TaskCenter as DailyTaskCounter
import app.payload.ServerClock

internal class WifiNoviceRewardDialogStartAction {
    fun run() {
        DailyTaskCounter.instance.completeTask(true)
        val currentTime = ServerClock.elapsedMillis()
        WalletManager.setLastTimestamp(currentTime)
    }
}
