/*
 * Tracks a seven-day clock-in streak kept as a stored set of day-start timestamps in text form.
 * The constructor clears that set when neither today nor yesterday is in it, then publishes
 * checkedToday and a seven-entry days list counted from the earliest stored day. clockIn adds
 * today, saves the set and republishes both flows.
 */
package com.b.w.mob.ui.home.pure

import clockin.ClockInDay
import app.util3.truncateToDay
import app.payload.ServerClock
import app.strings.StringDecoder
import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import app.storage.Storage
import kotlinx.coroutines.flow.MutableStateFlow

class ReduceWeightClockInViewModel(application: Application) : BaseViewModel(application) {
  private val clockInKey = ReduceWeightClockInViewModel::class.java.name + StringDecoder.decode("", "")
  val days = MutableStateFlow<List<ClockInDay>?>(null)
  /**
   * Set once in init: true only when today's day-start value, as a string, is already in the
   * stored set.
   */
  val checkedToday: MutableStateFlow<Boolean>

  init {
    val checkedTodayDays =
      Storage.instance.getStringSet(clockInKey, mutableSetOf())
    checkedToday =
      MutableStateFlow(
        checkedTodayDays.contains(ServerClock.elapsedMillis().truncateToDay().toString())
      )
    var clockInDays = Storage.instance.getStringSet(clockInKey, mutableSetOf())
    // The streak is reset when neither today nor yesterday has been clocked in
    if (!clockInDays.contains(ServerClock.elapsedMillis().truncateToDay().toString())) {
      // Yesterday's key is today's day-start minus 86,400,000 ms, so stored keys must match
      // truncateToDay output exactly as strings.
      if (!clockInDays.contains((ServerClock.elapsedMillis().truncateToDay() - 24 * 60 * 60 * 1000).toString())) {
        Storage.instance.remove(clockInKey)
        clockInDays = mutableSetOf()
      }
    }
    val initDay =
      if (clockInDays.isEmpty()) {
        ServerClock.elapsedMillis().truncateToDay()
      } else {
        // The window starts at the earliest stored day, so a streak begun two days ago and kept
        // daily marks days 1 to 3 and leaves 4 to 7 unchecked.
        clockInDays.minOf { it.toLong() }
      }
    val daysWithCheckIn = mutableListOf<ClockInDay>()
    for (i in 0 until 7) {
      val day = (initDay + i * 24 * 60 * 60 * 1000).toString()
      daysWithCheckIn.add(ClockInDay("${i + 1}", clockInDays.contains(day)))
    }
    days.value = daysWithCheckIn
  }

  fun clockIn() {
    val clockInDays = Storage.instance.getStringSet(clockInKey, mutableSetOf())
    // Adding a day that is already present leaves the set unchanged, so repeated calls on one day
    // change nothing.
    clockInDays.add(ServerClock.elapsedMillis().truncateToDay().toString())
    Storage.instance.putStringSet(clockInKey, clockInDays)
    checkedToday.value = true
    val initDay =
      if (clockInDays.isEmpty()) {
        ServerClock.elapsedMillis().truncateToDay()
      } else {
        clockInDays.minOf { it.toLong() }
      }
    val daysWithCheckIn = mutableListOf<ClockInDay>()
    for (i in 0 until 7) {
      val day = (initDay + i * 24 * 60 * 60 * 1000).toString()
      daysWithCheckIn.add(ClockInDay("${i + 1}", clockInDays.contains(day)))
    }
    days.value = daysWithCheckIn
  }
}
