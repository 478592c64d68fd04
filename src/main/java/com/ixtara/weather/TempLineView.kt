package com.ixtara.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One day's cell of the 15-day temperature lines: the highs and the lows at the left edge (towards yesterday), the
 * middle (the day) and the right edge (towards tomorrow), within the list's temperature range; -100/100 = no point.
 */
class TempLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var min = -100
    private var max = 100
    private var lows = intArrayOf(-100, -100, -100)
    private var highs = intArrayOf(100, 100, 100)
    private val highPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0x98, 0x00); strokeWidth = 4f }
    private val lowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x21, 0x96, 0xF3); strokeWidth = 4f }

    fun setRange(min: Int, max: Int) {
        this.min = min
        this.max = max
        invalidate()
    }

    fun setTemps(lows: IntArray, highs: IntArray) {
        this.lows = lows
        this.highs = highs
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas, highs, 100, highPaint)
        drawLine(canvas, lows, -100, lowPaint)
    }

    private fun drawLine(canvas: Canvas, temps: IntArray, none: Int, paint: Paint) {
        val span = (max - min).coerceAtLeast(1).toFloat()
        fun y(t: Int) = height * (1f - (t - min) / span)
        val xs = floatArrayOf(0f, width / 2f, width.toFloat())
        for (i in 0 until 2) {
            if (temps[i] != none && temps[i + 1] != none) {
                canvas.drawLine(xs[i], y(temps[i]), xs[i + 1], y(temps[i + 1]), paint)
            }
        }
        if (temps[1] != none) canvas.drawCircle(xs[1], y(temps[1]), 6f, paint)
    }
}
