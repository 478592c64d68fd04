/*
 * Binds one row per daily forecast item, each with icons, text, a festival highlight and a small
 * temperature chart. updateTempRange scans the whole data set so every row's chart shares one
 * vertical scale; until it runs, bindItem passes the -100..100 defaults. Each chart gets three
 * points per line: the day's own value flanked by midpoints with its neighbours, so consecutive
 * rows meet at the same height.
 */
package com.ixtara.weather

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.calendar.LocationStore
import app.icons.WeatherIcons
import app.orders.Shipment
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.ixtara.weather.databinding.ItemDay15Binding

class Day15Adapter(context: Context) : BaseRvAdapter<Shipment.ShipmentLine, ItemDay15Binding>(context) {

    private var minTemp = -100
    private var maxTemp = 100

    fun updateTempRange(data: List<Shipment.ShipmentLine>) {
        var min = Int.MAX_VALUE
        var max = Int.MIN_VALUE

        for (item in data) {
            min = min.coerceAtMost(item.tempMin.toInt())
            max = max.coerceAtLeast(item.tempMax.toInt())
        }

        // 设置最小和最大值
        this.minTemp = min
        this.maxTemp = max
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemDay15Binding {
        return ItemDay15Binding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemDay15Binding, position: Int) {
        val item = getItems()[position]

        val festivalName = LocationStore.getFestival(item.fxDate)

        if (festivalName != "") {
            viewBinding.dateContainer.setBackgroundResource(R.drawable.festival_background)
        } else {
            // Resource 0 clears the background, needed because a recycled row may still carry the
            // festival background from an earlier item.
            viewBinding.dateContainer.setBackgroundResource(0)
        }

        // 设置图标
        viewBinding.dayIcon.setImageResource(WeatherIcons.iconFor(item.iconDay))
        viewBinding.nightIcon.setImageResource(WeatherIcons.iconFor(item.iconNight))

        // 设置风向
        viewBinding.windArrow.rotation = item.weight.toFloat()

        // 设置文本
        viewBinding.festivalText.text = festivalName
        viewBinding.dateText.text = LocationStore.getShortDate(item.fxDate)
        viewBinding.totalText.text = item.total
        viewBinding.modelText.text = item.height
        viewBinding.remarkText.text = item.remark

        // 设置温度范围
        viewBinding.tempChart.setRange(minTemp, maxTemp)

        // 设置温度数据
        val minTemps = intArrayOf(-100, -100, -100)
        // Slots are yesterday-midpoint, today, tomorrow-midpoint; the first row keeps -100/100 in
        // slot 0 and the last row keeps them in slot 2.
        val maxTemps = intArrayOf(100, 100, 100)

        try {
            val todayMin = item.tempMin.toInt()
            minTemps[1] = todayMin
            val todayMax = item.tempMax.toInt()
            maxTemps[1] = todayMax

            // 设置今天左侧的温度（昨天）
            if (position > 0) {
                val prevItem = getItems()[position - 1]
                // Integer midpoint: today's min 10 and yesterday's 14 give 12, and row i's slot 2
                // always equals row i+1's slot 0.
                minTemps[0] = (todayMin + prevItem.tempMin.toInt()) / 2
                maxTemps[0] = (todayMax + prevItem.tempMax.toInt()) / 2
            }

            // 设置今天右侧的温度（明天）
            if (position < getItems().size - 1) {
                val nextItem = getItems()[position + 1]
                minTemps[2] = (todayMin + nextItem.tempMin.toInt()) / 2
                maxTemps[2] = (todayMax + nextItem.tempMax.toInt()) / 2
            }
        } catch (e: Exception) {
            // A failed conversion is only logged; slots not yet filled keep their defaults and the
            // chart is still updated.
            e.printStackTrace()
        }

        // 更新折线图
        viewBinding.tempChart.setTemps(minTemps, maxTemps)
    }
}
