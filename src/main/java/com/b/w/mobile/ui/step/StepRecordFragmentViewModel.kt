/*
 * Builds per-day step data for a span of days and publishes it through three state flows: records,
 * derived daily items and the step total. loadStepRecords, also reachable as loadDay, fills local
 * lists first and assigns the flows at the end, so readers never see half-filled lists.
 */
package com.b.w.mobile.ui.step

import android.app.Application
import android.text.format.DateUtils
import app.payload.ServerClock
import app.util3.formatDouble
import com.b.w.mobile.ui.core.BaseViewModel
import stepdata.CalorieCalculator
import stepdata.FunctionType
import stepdata.WithdrawAllCallback
import kotlinx.coroutines.flow.MutableStateFlow

class StepRecordFragmentViewModel(application: Application) : BaseViewModel(application) {
    private val stepRecords = MutableStateFlow<List<WithdrawAllCallback>>(arrayListOf())
    private val dailyItems = MutableStateFlow<List<FunctionType>>(arrayListOf())
    private val totalSteps = MutableStateFlow(0)

    fun getStepRecords() = stepRecords

    fun getDailyItems() = dailyItems

    fun getTotalSteps() = totalSteps

    // One entry per day, starting with today and going back day by day.
    suspend fun loadStepRecords(day: Int) {
        val records = ArrayList<WithdrawAllCallback>()
        val dailyItemList = ArrayList<FunctionType>()
        var total = 0
        for (i in day - 1 downTo 0) {
            // For day = 7, i = 6 gives offset 0, the current time, and i = 0 gives 6 days back, so
            // the index falls as the time goes back.
            val now = ServerClock.elapsedMillis() - (day - 1 - i) * DateUtils.DAY_IN_MILLIS
            val step = CalorieCalculator.calculate(now)
            total += step
            records.add(WithdrawAllCallback(now, step, i))
            // Step count times 60 / 100000, so 10000 steps gives 6.0 before formatDouble.
            dailyItemList.add(FunctionType(now, (step * 60 / 100000F).toDouble().formatDouble(), i))
        }
        stepRecords.value = records
        dailyItems.value = dailyItemList
        totalSteps.value = total
    }

    // The names the record page reads.
    val calorieRecords get() = dailyItems

    suspend fun loadDay(day: Int) = loadStepRecords(day)
}
