/*
 * Holds seven day records and a list of labels, each exposed through a state flow. refreshStatuses
 * reads completed days from StreakManager on the IO dispatcher and marks those records and the
 * next day in the shared items list. It then publishes fresh copies to _items, so observers never
 * hold the list that is changed in place.
 */
package com.b.w.mobile.ui.core.hundred

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.streak.DayRecord
import app.streak.StreakManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HundredViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Although lazy, this is evaluated during construction, because the _labels initializer below
     * reads it.
     */
    val labels: List<String> by lazy { listOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
    ) }

    /**
     * Day n sits at index n - 1, and refreshStatuses relies on that mapping; every state starts at
     * 0.
     */
    private val items = listOf(
        DayRecord(1, StringDecoder.decode("", ""), 0),
        DayRecord(2, StringDecoder.decode("", ""), 0),
        DayRecord(3, StringDecoder.decode("", ""), 0),
        DayRecord(4, StringDecoder.decode("", ""), 0),
        DayRecord(5, StringDecoder.decode("", ""), 0),
        DayRecord(6, StringDecoder.decode("", ""), 0),
        DayRecord(7, StringDecoder.decode("", ""), 0)
    )

    val _labels = MutableStateFlow(labels)
    /**
     * Each record is copied, so later in-place state changes to items do not alter a value already
     * published.
     */
    val _items = MutableStateFlow(items.map { it.copy() })

    /**
     * States are only raised, never reset to 0, so marks persist across calls. Each done day must
     * lie in 1..7 to index items.
     */
    fun refreshStatuses() {
        viewModelScope.launch(Dispatchers.IO) {
            val doneDigits = StreakManager.instance.parseDigits()
            // state 2 marks a completed day, state 1 the next day to do
            if (doneDigits.isNotEmpty()) {
                doneDigits.forEach { day -> items[day - 1].state = 2 }
            }
            // For example, with done days [1, 2] and a current day of 2, next is 3, giving states
            // 2, 2, 1, 0, 0, 0, 0. A current day of 7 gives 8, which is outside the range, so no
            // record is marked.
            val next = StreakManager.instance.currentDay() + 1
            if (next in 1..7 && !doneDigits.contains(next)) {
                items[next - 1].state = 1
            }
            _items.value = items.map { it.copy() }
        }
    }
}
