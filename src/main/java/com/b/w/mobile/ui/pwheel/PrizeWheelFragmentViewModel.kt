package com.b.w.mobile.ui.pwheel

import treasure.StringTable
import Storage.StorageProvider
import android.app.Application
import clock.AppTimeProvider
import app.strings.StringDecoder
import dates.dayStamp
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PrizeWheelFragmentViewModel(application: Application) : BaseViewModel(application) {

    private val progressKey = StringDecoder.decode("", "")
    private val unlockKeyPrefix = StringDecoder.decode("", "")
    private val ticketKey = StringDecoder.decode("", "")
    private val boxesKey = StringDecoder.decode("", "")
    private val flagKey = StringDecoder.decode("", "")
    private val initialCount = 5

    // Counters are stored per day: the key carries the current day stamp.
    private val progressFlow = MutableStateFlow(
        StorageProvider.get().getInt(
            progressKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), 0
        )
    )
    private val ticketsFlow = MutableStateFlow(
        StorageProvider.get().getInt(
            ticketKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), 30
        )
    )
    private val boxesFlow = MutableStateFlow(
        StorageProvider.get().getInt(
            boxesKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), 5
        )
    )
    private val flagFlow = MutableStateFlow(
        StorageProvider.get().getBoolean(
            flagKey,
            true
        )
    )
    private val treasureBoxesFlow = MutableStateFlow(
        listOf(
            StringTable(
                getBoxStatus(1),
                1
            ),
            StringTable(
                getBoxStatus(2),
                2
            ),
            StringTable(
                getBoxStatus(3),
                3
            ),
            StringTable(
                getBoxStatus(4),
                4
            )
        )
    )

    fun getProgressFlow(): MutableStateFlow<Int> = progressFlow

    fun getTicketsFlow(): MutableStateFlow<Int> = ticketsFlow

    fun getBoxesFlow(): MutableStateFlow<Int> = boxesFlow

    fun getFlagFlow(): MutableStateFlow<Boolean> = flagFlow

    fun getTreasureBoxesFlow(): MutableStateFlow<List<StringTable>> = treasureBoxesFlow

    // 0: not reached yet, 1: reached but not opened, 2: opened.
    fun getBoxStatus(count: Int): Int {
        var status = 0
        if (progressFlow.value >= count) status += 1
        if (StorageProvider.get().getBoolean(
                unlockKeyPrefix + dayStamp(AppTimeProvider.Clock.elapsedMillis()) + count, false
            )
        ) status += 1
        return status
    }

    fun listUnusedIds() {
        listOf(2, 8, 7)
    }

    fun setFlag(state:Boolean){
        flagFlow.value = state
        StorageProvider.get().setBoolean(flagKey, state)
    }

    fun markUnlocked(count: Int) {
        StorageProvider.get().setBoolean(
            unlockKeyPrefix + dayStamp(AppTimeProvider.Clock.elapsedMillis()) + count, true
        )
        treasureBoxesFlow.value = listOf(
            StringTable(
                getBoxStatus(1),
                1
            ),
            StringTable(
                getBoxStatus(2),
                2
            ),
            StringTable(
                getBoxStatus(3),
                3
            ),
            StringTable(
                getBoxStatus(4),
                4
            )
        )
    }

    fun advanceProgress() {
        progressFlow.value = progressFlow.value + 1
        StorageProvider.get().setInt(
            progressKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), progressFlow.value
        )
        ticketsFlow.value = ticketsFlow.value - 1
        StorageProvider.get().setInt(
            ticketKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), ticketsFlow.value
        )
        treasureBoxesFlow.value = listOf(
            StringTable(
                getBoxStatus(1),
                1
            ),
            StringTable(
                getBoxStatus(2),
                2
            ),
            StringTable(
                getBoxStatus(3),
                3
            ),
            StringTable(
                getBoxStatus(4),
                4
            )
        )
    }

    fun useTicket() {
        ticketsFlow.value = initialCount
        StorageProvider.get().setInt(
            ticketKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), ticketsFlow.value
        )
        boxesFlow.value = boxesFlow.value - 1
        StorageProvider.get().setInt(
            boxesKey + dayStamp(
                AppTimeProvider.Clock.elapsedMillis()
            ), boxesFlow.value
        )
    }
}
