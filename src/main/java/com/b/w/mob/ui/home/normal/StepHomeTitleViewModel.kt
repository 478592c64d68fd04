/*
 * Keeps the step-progress state for a home title as StateFlows. Each ClockInEvent from the
 * app-wide FlowBusCore updates the step count, the steps still needed for the current
 * ReminderSchedule threshold, the percent progress and the claim flag.
 */
package com.b.w.mob.ui.home.normal

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.ads2.ReminderSchedule
import app.event.ClockInEvent
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StepHomeTitleViewModel(
    application: Application
) : BaseViewModel(application) {

    val steps = MutableStateFlow(0)

    val convertedSteps = MutableStateFlow(0)

    val progressPercent = MutableStateFlow(0)

    val canClaim = MutableStateFlow(false)

    fun refresh() {
    }

    private val calculator by lazy { ReminderSchedule() }

    init {
        viewModelScope.launch {

            // 订阅步数统计事件
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .observeEvent<ClockInEvent>(ClockInEvent::class.java.name, false) {

                // Both thresholds are read once per event and bound the progress range.
                val currentThreshold = calculator.currentThreshold()
                val previousThreshold = calculator.previousThreshold()
                steps.value = it.steps
                convertedSteps.value = calculator.remainingUntil(it.steps)
                // Progress is remaining divided by the span, then inverted. With thresholds 3000
                // and 5000 and 500 steps remaining, 0.25 gives 75 percent.
                val progress = convertedSteps.value.toFloat() / (currentThreshold - previousThreshold)
                progressPercent.value = ((1 - progress) * 100).toInt()
                // 判断是否可以领取步数
                canClaim.value = it.steps > calculator.currentThreshold() && calculator.hasNextThreshold()
            }
        }
    }
}
