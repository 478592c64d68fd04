package com.b.w.mob.ui.home.normal

import app.config2.ServerManager
import app.payload.AppTimeProvider
import app.util3.hideView
import app.util3.showView
import app.util3.truncateToDay
import kotlinx.coroutines.flow.FlowCollector

class DailyResetCollector(val fragment: WalkHomeFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The reward is claimed for today when zeroTime equals the start of the next day
        if (ServerManager.instance.zeroTime != truncateToDay(AppTimeProvider.elapsedMillis()) + 86400000) {
            fragment.binding.rewardEntry.hideView()
            fragment.binding.rewardCount.hideView()
            fragment.binding.rewardHint.showView()
        } else {

            fragment.binding.rewardEntry.hideView()
            fragment.binding.rewardCount.showView()
            fragment.binding.rewardHint.hideView()
        }
    }
}
