/*
 * Keeps a prize wheel's daily state (spin progress, tickets, a boxes counter, a lasting flag and
 * four treasure box statuses) in state flows backed by Storage. Each counter is loaded at
 * construction. It is written back on every change under a key that ends in the day stamp from
 * ServerClock, so a new day reads fresh keys and falls back to the defaults. advanceProgress and
 * markUnlocked rebuild the box list through getBoxStatus, which reads progressFlow and the stored
 * unlock marks, so observers see new statuses after each spin or claim.
 */
package com.b.w.mobile.ui.pwheel

import treasure.StringTable
import app.storage.Storage
import android.app.Application
import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PrizeWheelFragmentViewModel(application: Application) : BaseViewModel(application) {

    private val progressKey = PrizeWheelFragmentViewModel::class.java.name + ".progress"
    /**
     * Unlock marks are keyed by this prefix, then the day stamp, then the box count, giving one
     * stored flag per box per day.
     */
    private val unlockKeyPrefix = StringDecoder.decode("", "")
    private val ticketKey = PrizeWheelFragmentViewModel::class.java.name + ".tickets"
    private val boxesKey = StringDecoder.decode("", "")
    /**
     * No day stamp is appended to this key anywhere, so the flag carries over from one day to the
     * next.
     */
    private val flagKey = StringDecoder.decode("", "")
    /**
     * useTicket resets tickets to this value; a new day's default ticket count is 30, not this.
     */
    private val initialCount = 5

    // Counters are stored per day: the key carries the current day stamp.
    private val progressFlow = MutableStateFlow(
        Storage.getInstance().getInt(
            progressKey + ServerClock.elapsedMillis().truncateToDay(), 0
        )
    )
    /**
     * Defaults to 30 when nothing is stored for today.
     */
    private val ticketsFlow = MutableStateFlow(
        Storage.getInstance().getInt(
            ticketKey + ServerClock.elapsedMillis().truncateToDay(), 30
        )
    )
    private val boxesFlow = MutableStateFlow(
        Storage.getInstance().getInt(
            boxesKey + ServerClock.elapsedMillis().truncateToDay(), 5
        )
    )
    /**
     * Read once with a default of true; setFlag keeps this flow and storage in step afterwards.
     */
    private val flagFlow = MutableStateFlow(
        Storage.getInstance().getBoolean(
            flagKey,
            true
        )
    )
    /**
     * Must stay declared after progressFlow and unlockKeyPrefix. Its initializer calls
     * getBoxStatus, which reads both, and Kotlin runs property initializers in order, so moving it
     * up would read them before they are set. Box n is reached once n spins have been made today.
     */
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
    /** The reward of the box unlocked by [count] spins was earned: the box opens (= [markUnlocked]). */
    fun claimBox(count: Int) = markUnlocked(count)

    /**
     * Adds one for reaching the threshold and one for today's unlock mark. Example: with progress
     * 3, an unclaimed box 2 gives 1, and after markUnlocked(2) it gives 2; box 4 with progress 3
     * and no mark gives 0.
     */
    fun getBoxStatus(count: Int): Int {
        var status = 0
        if (progressFlow.value >= count) status += 1
        if (Storage.getInstance().getBoolean(
                unlockKeyPrefix + ServerClock.elapsedMillis().truncateToDay() + count, false
            )
        ) status += 1
        return status
    }

    fun listUnusedIds() {
        listOf(2, 8, 7)
    }

    fun setFlag(state:Boolean){
        flagFlow.value = state
        Storage.getInstance().setBoolean(flagKey, state)
    }

    /**
     * Storing the mark alone would not emit, so a fresh list is published afterwards to notify
     * collectors of treasureBoxesFlow.
     */
    fun markUnlocked(count: Int) {
        Storage.getInstance().setBoolean(
            unlockKeyPrefix + ServerClock.elapsedMillis().truncateToDay() + count, true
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
        // Progress is raised before the list is rebuilt below, so a box that this spin reaches
        // already shows status 1. Example: progress 1 becomes 2, and box 2 moves from 0 to 1.
        progressFlow.value = progressFlow.value + 1
        Storage.getInstance().setInt(
            progressKey + ServerClock.elapsedMillis().truncateToDay(), progressFlow.value
        )
        // Each spin costs one ticket, stored under today's key.
        ticketsFlow.value = ticketsFlow.value - 1
        Storage.getInstance().setInt(
            ticketKey + ServerClock.elapsedMillis().truncateToDay(), ticketsFlow.value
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

    /**
     * Refills tickets to initialCount (5) and takes one from the boxes counter, storing both under
     * today's key.
     */
    fun useTicket() {
        ticketsFlow.value = initialCount
        Storage.getInstance().setInt(
            ticketKey + ServerClock.elapsedMillis().truncateToDay(), ticketsFlow.value
        )
        boxesFlow.value = boxesFlow.value - 1
        Storage.getInstance().setInt(
            boxesKey + ServerClock.elapsedMillis().truncateToDay(), boxesFlow.value
        )
    }
}
