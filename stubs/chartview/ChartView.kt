// Stand-in: Vico 1.x's chart view (com.patrykandpatrick.vico.views.chart.ChartView, not served by the registry), as the
// step record layout names it: keeps the data it is given and draws plain bars, one per entry at its x, with the bottom
// axis's formatter applied to each label and the start axis's to the highest value.
package chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import chartaxis.Axis
import chartaxis.AxisPosition
import chartentry.ChartData
import chartentry.ChartModel
import horizontalaxis.HorizontalAxis
import verticalaxis.VerticalAxis

class ChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val chartModel = ChartModel()

    /** The start (value) axis. */
    val xAxis: Axis<*> = VerticalAxis<AxisPosition.Vertical.Start>(chartModel)

    /** The bottom axis. */
    val yAxis: Axis<*> = HorizontalAxis<AxisPosition.Horizontal.Bottom>(chartModel)

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x4C, 0xAF, 0x50) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 24f }

    fun setData(data: ChartData) {
        chartModel.dataSets = listOf(data.entries)
        invalidate()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val entries = chartModel.dataSets.firstOrNull().orEmpty()
        if (entries.isEmpty()) return
        val start = xAxis as Axis<AxisPosition.Vertical.Start>
        val bottom = yAxis as Axis<AxisPosition.Horizontal.Bottom>
        val maxY = entries.maxOf { it.y }.coerceAtLeast(1f)
        val maxX = entries.maxOf { it.x }.coerceAtLeast(0f)
        val label = textPaint.textSize * 1.5f
        val slot = width / (maxX + 1f)
        canvas.drawText(start.valueFormatter.formatValue(maxY, start).toString(), 0f, textPaint.textSize, textPaint)
        for (entry in entries) {
            val left = entry.x * slot + slot * 0.2f
            val top = label + (height - 2 * label) * (1f - entry.y / maxY)
            canvas.drawRect(left, top, left + slot * 0.6f, height - label, barPaint)
            canvas.drawText(bottom.valueFormatter.formatValue(entry.x, bottom).toString(), left, height - 4f, textPaint)
        }
    }
}
