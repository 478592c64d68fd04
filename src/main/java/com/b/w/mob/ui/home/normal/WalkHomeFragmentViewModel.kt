/*
 * Keeps task gold in step with events from the application-wide FlowBusCore, which are subscribed
 * to by event class name in three coroutines launched on viewModelScope. Reward events add coins
 * to the shared UserManager user info. Coin events subtract from it. Clock-in events only set the
 * local taskGold flow.
 */
package com.b.w.mob.ui.home.normal

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.response.Coin
import app.config2.GoldRewardEvent
import app.login.UserManager
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import event.ClockInEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WalkHomeFragmentViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 0 and changes only on a ClockInEvent, independently of the taskGold held in
     * UserManager.
     */
    val taskGold: MutableStateFlow<Int> = MutableStateFlow(0)

    init {
        //收到事件后增加任务金币，更新数据
        viewModelScope.launch {
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .subscribe<GoldRewardEvent>(GoldRewardEvent::class.java.name, false) {
                    // With no user info loaded the event is dropped; otherwise a rebuilt copy
                    // replaces the state, e.g. 100 plus 20 coins gives 120.
                    UserManager.userInfoState.value?.let { userInfoResp ->
                        UserManager.userInfoState.value = userInfoResp.toBuilder().setTaskGold(userInfoResp.taskGold + it.coins).build()
                    }
                }
        }
        //收到事件后扣减任务金币，更新数据
        viewModelScope.launch {
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .subscribe<Coin>(Coin::class.java.name, false) {
                    UserManager.userInfoState.value?.let { userInfoResp ->
                        UserManager.userInfoState.value = userInfoResp.toBuilder().setTaskGold(userInfoResp.taskGold - it.coinNum).build()
                    }
                }
        }
        //收到事件后更新taskGold
        viewModelScope.launch {
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .subscribe<ClockInEvent>(ClockInEvent::class.java.name, false) {
                    // Overwrites with the event's gold rather than adding to it.
                    taskGold.value = it.gold
                }
        }
    }
}
