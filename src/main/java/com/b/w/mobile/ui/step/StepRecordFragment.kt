/*
 * Shows step history for a chosen range of days as two charts plus summary figures. initViews
 * reads the range from the fragment arguments and starts a background load in the view model. It
 * then runs three lifecycle-bound collectors: step records feed the primary chart, calorie records
 * feed the secondary chart, and the total step count fills four text fields. Each chart collector
 * pairs a numeric value formatter with a date formatter. The date formatter gives entries from the
 * current day a fixed label and formats every other entry as a date.
 */
package com.b.w.mobile.ui.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payload.ServerClock
import app.util3.formatDate
import app.util3.roundFloat
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.step.databinding.FragmentStepRecordBinding
import steprecord.PrimaryRecord
import steprecord.SecondaryRecord
import steprecord.stepsToKm
import formatter.DefaultValueFormatter
import formatter.IAxisValueFormatter
import chartentry.ChartData
import chartaxis.AxisPosition
import verticalaxis.VerticalAxis
import horizontalaxis.HorizontalAxis
import app.strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StepRecordFragment : BaseFragment<FragmentStepRecordBinding>() {

    companion object FragmentFactory {
        /** The companion itself, for callers that reach it as `StepRecordFragment.factory`. */
        val factory: FragmentFactory get() = this

        /**
         * Stores the range under the same decoded key that initViews reads back, so a fragment
         * built here carries its own range.
         */
        fun newInstance(timeRange: Int): StepRecordFragment {
            return StepRecordFragment().apply {
                arguments = Bundle().apply { putInt(StringDecoder.decode("", ""), timeRange) }
            }
        }
    }

    override fun getPageName(): String =
        StringDecoder.decode("", "")
    /**
     * The view model is scoped to this fragment, so its flows survive view recreation while the
     * fragment lives.
     */
    private val recordsViewModel: StepRecordFragmentViewModel by viewModels()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStepRecordBinding {
        return FragmentStepRecordBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The range falls back to 7 when there are no arguments, for example when the fragment was
        // not built through newInstance.
        val timeRange = arguments?.getInt(StringDecoder.decode("", "")) ?: 7

        // The load runs on the IO dispatcher, so it stays off the main thread; the collectors
        // below receive its results through the view model's flows.
        lifecycleScope.launch(Dispatchers.IO) {
            recordsViewModel.loadDay(timeRange)
        }
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle re-enters CREATED and is cancelled when
            // it drops below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                recordsViewModel.getStepRecords().collect { payloadList ->
                    if (payloadList.isEmpty()) return@collect

                    // Step counts are shown as whole numbers, so 1234.7 becomes 1234.
                    val leftYFormatter = IAxisValueFormatter<AxisPosition.Vertical.Start> { value, _ ->
                        value.toInt().toString()
                    }

                    // Bottom labels: today's entry gets its own label, other days are formatted as dates
                    val leftXFormatter: IAxisValueFormatter<AxisPosition.Horizontal.Bottom> = try {
                        // The formatter looks up the first data set at the label's position, so
                        // labels follow the index order of the records.
                        IAxisValueFormatter { value, baseAxis ->
                            val dates = baseAxis.chartModel.dataSets.getOrNull(0)

                            // The label is blank when there is no first data set, when the index
                            // is out of range, or when the entry is not a PrimaryRecord.
                            val xValue = dates?.getOrNull(value.toInt()) as? PrimaryRecord

                            if (xValue == null) {
                                ""
                            } else {

                                val recordInstant = xValue.timestamp

                                val recordDay = recordInstant.truncateToDay()

                                // Both times are cut to the start of the day, so any record from
                                // the server clock's current day gets the same label.
                                val today = ServerClock.elapsedMillis().truncateToDay()

                                if (recordDay == today) {
                                    StringDecoder.decode("", "")
                                } else {
                                    recordInstant.formatDate(StringDecoder.decode("", ""))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        DefaultValueFormatter()
                    }

                    val dataSet = payloadList
                    val chartData = ChartData(dataSet)
                    (binding.primaryChart.xAxis as VerticalAxis<AxisPosition.Vertical.Start>).valueFormatter =
                        leftYFormatter
                    (binding.primaryChart.yAxis as HorizontalAxis<AxisPosition.Horizontal.Bottom>).valueFormatter =
                        leftXFormatter
                    // Formatters are assigned before setData, so the new data is drawn with them.
                    binding.primaryChart.setData(chartData)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                recordsViewModel.calorieRecords.collect { payloadList ->
                    if (payloadList.isEmpty()) return@collect

                    // Calorie values are rounded to two decimals, so 3.14159 becomes 3.14.
                    val rightYFormatter = IAxisValueFormatter<AxisPosition.Vertical.Start> { value, _ ->
                        value.roundFloat(2).toString()
                    }

                    val rightXFormatter: IAxisValueFormatter<AxisPosition.Horizontal.Bottom> = try {
                        IAxisValueFormatter { value, baseAxis ->
                            val dates = baseAxis.chartModel.dataSets.getOrNull(0)
                            // Works like the primary formatter but matches SecondaryRecord
                            // entries, so records of another type get a blank label.
                            val xValue = dates?.getOrNull(value.toInt()) as? SecondaryRecord
                            if (xValue == null) {
                                ""
                            } else {
                                val recordInstant = xValue.timestamp
                                val recordDay = recordInstant.truncateToDay()
                                val today = ServerClock.elapsedMillis().truncateToDay()
                                if (recordDay == today) {
                                    StringDecoder.decode("", "")
                                } else {
                                    recordInstant.formatDate(StringDecoder.decode("", ""))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        DefaultValueFormatter()
                    }

                    val dataSet = payloadList
                    val chartData = ChartData(dataSet)
                    (binding.secondaryChart.xAxis as VerticalAxis<AxisPosition.Vertical.Start>).valueFormatter =
                        rightYFormatter
                    (binding.secondaryChart.yAxis as HorizontalAxis<AxisPosition.Horizontal.Bottom>).valueFormatter =
                        rightXFormatter
                    binding.secondaryChart.setData(chartData)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every emission rewrites all four fields, so they always reflect the latest
                // total.
                recordsViewModel.getTotalSteps().collect { totalSteps ->
                    binding.totalStepsText.text = totalSteps.toString()
                    // The average is the total divided by the range; if the total is an integer,
                    // the division truncates, so 7000 steps over 7 days gives 1000.
                    binding.averageText.text = (totalSteps / timeRange).toString()
                    // The converted distance is divided by 100000 and rounded to two decimals.
                    binding.kilometersText.text =
                        stepsToKm(totalSteps).div(100000f).roundFloat(2).toString()
                    // Calories start from the per-day average: 7000 steps over 7 days gives 1000,
                    // times 60 gives 60000, and dividing by 100000 gives 0.6.
                    binding.caloriesText.text =
                        (totalSteps / timeRange * 60 / 100000f).roundFloat(2).toString()
                }
            }
        }
    }
}
