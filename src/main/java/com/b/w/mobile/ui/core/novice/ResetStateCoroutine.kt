package com.b.w.mobile.ui.core.novice

import api.response.WalletManager
import app.config2.TaskCenter as TaskCounter
import app.payload.ServerClock

/**
 * Completes the pending task on [TaskCounter] and stores the value from
 * [ServerClock] as the last timestamp in the wallet.
 */

suspend fun resetState()  {
    TaskCounter.completeTask(false)

    WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
}
