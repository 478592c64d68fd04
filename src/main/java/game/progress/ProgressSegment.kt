package game.progress

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF

/**
 * One bright stroke running round a rounded-rect border (the crossword answer cell's frame).
 * It starts [startX] along the top edge and moves a little every [draw]; [style] picks its colour
 * ([STYLE_SECOND] for the second stroke, any other value for the first).
 */
class ProgressSegment {
    var startX: Float = 0f
    var style: Int = STYLE_FIRST
    var padding: Float = 0f
    var cornerRadius: Float = 0f

    private var travelled = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    fun draw(canvas: Canvas) {
        val rect = RectF(padding, padding, canvas.width - padding, canvas.height - padding)
        if (rect.width() <= 0f || rect.height() <= 0f) return
        val border = Path().apply { addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW) }
        val measure = PathMeasure(border, false)
        val length = measure.length
        if (travelled < 0f) travelled = startX
        val segmentLength = length / 6f
        val start = travelled % length
        val piece = Path()
        measure.getSegment(start, start + segmentLength, piece, true)
        if (start + segmentLength > length) {
            measure.getSegment(0f, start + segmentLength - length, piece, true)
        }
        paint.strokeWidth = padding.coerceAtLeast(2f)
        paint.color = if (style == STYLE_SECOND) Color.rgb(255, 196, 0) else Color.rgb(255, 92, 56)
        canvas.drawPath(piece, paint)
        travelled = (travelled + length / 120f) % length
    }

    companion object {
        const val STYLE_FIRST = 1001
        const val STYLE_SECOND = 1003
    }
}
