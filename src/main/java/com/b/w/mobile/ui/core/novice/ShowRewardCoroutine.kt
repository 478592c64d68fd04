/*
 * Completes a task through TaskCenter, then stores ServerClock's elapsed milliseconds as the
 * wallet's last timestamp, in that order.
 */
package com.b.w.mobile.ui.core.novice

import api.response.WalletManager
import app.config2.TaskCenter as TaskCounters
import app.config2.TaskManager
import app.payload.ServerClock
import kotlinx.coroutines.CoroutineScope

/**
 * 展示奖励协程。
 */
internal object ShowRewardCoroutine {

    suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        TaskCounters.completeTask(true)
        WalletManager.setLastTimestamp(ServerClock.elapsedMillis())
    }
}
