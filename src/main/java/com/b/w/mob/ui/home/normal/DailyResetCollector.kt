/*
 * Toggles the home screen's reward views on each emitted value. The value itself is ignored; the
 * stored zeroTime is compared with the start of the next day by the server clock.
 */
package com.b.w.mob.ui.home.normal

import app.config2.ServerManager
import app.payload.ServerClock
import app.util3.gone
import app.util3.visible
import app.util3.truncateToDay
import kotlinx.coroutines.flow.FlowCollector

class DailyResetCollector(val fragment: WalkHomeFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The reward is claimed for today when zeroTime equals the start of the next day
        if (ServerManager.instance.zeroTime != ServerClock.elapsedMillis().truncateToDay() + 86400000) {
            // Not claimed today, so the entry and hint are shown and the count is hidden.
            fragment.binding.rewardEntry.visible()
            fragment.binding.rewardCount.gone()
            fragment.binding.rewardHint.visible()
        } else {

            fragment.binding.rewardEntry.gone()
            fragment.binding.rewardCount.visible()
            fragment.binding.rewardHint.gone()
        }
    }
}
