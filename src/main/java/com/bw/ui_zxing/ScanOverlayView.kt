/*
 * Derives the viewfinder square from the view's current size on every draw, so it follows resizes
 * without stored state.
 */
package com.bw.ui_zxing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/** The QR screen's viewfinder: dims the preview outside a centred square and frames the square. */
class ScanOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Alpha 0x88 leaves the camera preview about half visible under the mask.
     */
    private val maskPaint = Paint().apply { color = Color.argb(0x88, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 4f }

    /** The square inside which a code is looked for. */
    val frameRect: RectF
        get() {
            // The side is 65% of the shorter dimension. A 1080×1920 view gets a 702 px square at
            // left 189 and top 609.
            val side = min(width, height) * 0.65f
            val left = (width - side) / 2f
            val top = (height - side) / 2f
            return RectF(left, top, left + side, top + side)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val f = frameRect
        // The top and bottom strips span the full width, while the side strips cover only the
        // square's height, so no area is dimmed twice.
        canvas.drawRect(0f, 0f, width.toFloat(), f.top, maskPaint)
        canvas.drawRect(0f, f.bottom, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, f.top, f.left, f.bottom, maskPaint)
        canvas.drawRect(f.right, f.top, width.toFloat(), f.bottom, maskPaint)
        canvas.drawRect(f, framePaint)
    }
}
