/*
 * Keeps the home page's clock-in state as state flows: a week grid per clock-in type read from
 * Storage, plus counters refreshed from ClockInEvents on the application-scoped FlowBusCore.
 * buildWeeks runs once at construction and again after each clockIn, which writes today's flag for
 * a type before rebuilding, so the grid follows storage. calculatePoints stands apart and derives
 * a number from the local time of day.
 */
package com.b.w.mob.ui.home.pure

import model.ClockInWeek
import clockin.DayStatus
import clockin.CalorieCalculator
import clockin.ClockInEvent
import app.storage.Storage
import app.ads2.ReminderSchedule
import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.truncateToDay
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PureStepHomeFragmentViewModel(application: Application) : BaseViewModel(application) {
    // Storage key of a clock-in, formatted from the clock-in type and the day in millis.
    val dateKeyFormat = StringDecoder.decode("", "")
val completedDays = MutableStateFlow(0)
val rewardPoints = MutableStateFlow(0)
val currentType = MutableStateFlow(0)
val clockedInToday = MutableStateFlow(0)
val weeks = MutableStateFlow<List<ClockInWeek>?>(null)

/**
 * Only the event handler uses it, so it is built when the first clock-in event arrives.
 */
private val repository by lazy { ReminderSchedule() }

init {
    viewModelScope.launch {
        // Each ClockInEvent refreshes four flows, and rewardPoints is set last because it reads
        // the completedDays value written just before it.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(ClockInEvent::class.java.name, false) { clockInEvent: ClockInEvent ->
            currentType.value = clockInEvent.type
            clockedInToday.value = repository.remainingUntil(clockInEvent.type)
            completedDays.value = repository.currentThreshold()
            rewardPoints.value = CalorieCalculator.calculate(completedDays.value)
        }
    }
    buildWeeks()
}

fun buildWeeks() {
    val result = ArrayList<ClockInWeek>()

    // Moves to Monday of the current week at midnight. Setting firstDayOfWeek first makes Monday
    // the week start, so on a Sunday this lands six days back.
    val c = Calendar.getInstance()
    c.firstDayOfWeek = Calendar.MONDAY
    c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)

    val data1 = ArrayList<DayStatus>()
    for (i in 0..6) {
        // Adds whole 24-hour spans. 6 × 86,400,000 = 518,400,000 still fits in Int, so the product
        // does not overflow before it is added to the Long.
        val dateInMillis = c.timeInMillis + i * 24 * 3600 * 1000
        val status = Storage.getInstance().getBoolean(clockInKey(1, dateInMillis), false)
        data1.add(DayStatus(status, dateInMillis))
    }
    result.add(ClockInWeek(1, StringDecoder.decode(
        "",
        ""
    ), data1))

    val data2 = ArrayList<DayStatus>()
    for (i in 0..6) {
        val dateInMillis = c.timeInMillis + i * 24 * 3600 * 1000
        val status = Storage.getInstance().getBoolean(clockInKey(2, dateInMillis), false)
        data2.add(DayStatus(status, dateInMillis))
    }
    result.add(ClockInWeek(2, StringDecoder.decode(
        "",
        ""
    ), data2))

    val data3 = ArrayList<DayStatus>()
    for (i in 0..6) {
        val dateInMillis = c.timeInMillis + i * 24 * 3600 * 1000
        val status = Storage.getInstance().getBoolean(clockInKey(3, dateInMillis), false)
        data3.add(DayStatus(status, dateInMillis))
    }
    result.add(ClockInWeek(3, StringDecoder.decode(
        "",
        ""
    ), data3))



    // Three weeks, one per clock-in type 1 to 3 and all covering the same seven days, replace the
    // list in one assignment.
    weeks.value = result
}

fun clockIn(clockInType: Int) {
    // The day comes from ServerClock truncated to a day, while buildWeeks reads keys at the local
    // calendar's midnights. A clock-in appears in the grid only when both give the same millis
    // value.
    Storage.getInstance().putBoolean(clockInKey(clockInType, ServerClock.elapsedMillis().truncateToDay()), true)
    buildWeeks()
}

// Hours since midnight times a rate that depends on the current hour.
fun calculatePoints(): Int {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    val today0 = calendar.time
    val now = Date()

    // Integer division floors, so at 14:30 this is 14. Hour 14 falls in 13..18, which gives 14 ×
    // 20000 = 280000.
    val hoursFromToday0 = (now.time - today0.time) / 3600000
    return when (now.hours) {
        in 0..6 -> (hoursFromToday0 * 1000).toInt()
        in 7..12 -> (hoursFromToday0 * 10000).toInt()
        in 13..18 -> (hoursFromToday0 * 20000).toInt()
        in 19..24 -> (hoursFromToday0 * 30000).toInt()
        else -> 0
    }

}

// Today's step count (the same count the step events carry).
val stepCount: MutableStateFlow<Int> get() = currentType

// Events the page collects without using them.
val clearEvents = kotlinx.coroutines.flow.MutableSharedFlow<Unit>()
}
