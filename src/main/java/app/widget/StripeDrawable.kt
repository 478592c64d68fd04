/*
 * Drawable that fills its area with one color or a top-to-bottom gradient, then closes the bottom
 * edge with a downward curved arc. The draw method paints a rectangle above the arc and a
 * quadratic-curve shape below it with the same paint. With two or more colors, computeStops
 * spreads the gradient evenly.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Holds arcHeight in pixels, the band at the bottom used by the arc.
 */
class StripeDrawable(private val arcHeight: Int, @ColorInt vararg colors: Int) : Drawable() {

    private val colors: IntArray

    init {
        this.colors = colors
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        val paint = Paint()
        paint.isAntiAlias = true

        // A single color uses a plain fill, so the stop array is only built when there are several
        // colors.
        if (colors.size == 1) {
            paint.color = colors[0]
        } else {
            // The gradient runs vertically across the whole height, arc included, so the arc
            // continues the colors of the rectangle above it.
            paint.shader =
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    colors,
                    computeStops(),
                    Shader.TileMode.CLAMP
                )
        }

        paint.style = Paint.Style.FILL
        // Coordinates start at the canvas origin. The rectangle stops arcHeight above the bottom,
        // and the curve fills the space below it.
        canvas.drawRect(Rect(0, 0, width, height - arcHeight), paint)

        val path = Path()
        path.moveTo(0f, (height - arcHeight).toFloat())
        // The control point sits at the bottom center, so the curve dips to height minus
        // arcHeight/2 at mid-width. With height 100 and arcHeight 20, the rectangle ends at y=80
        // and the curve reaches y=90. Under FILL style the open path is closed along its chord.
        path.quadTo(
            (width / 2).toFloat(),
            height.toFloat(),
            width.toFloat(),
            (height - arcHeight).toFloat()
        )
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the area under the arc is left unpainted.
        return PixelFormat.TRANSLUCENT
    }

    private fun computeStops(): FloatArray {
        if (colors.size < 2) {
            return floatArrayOf(1f)
        } else {
            // Gives evenly spaced stops; three colors produce n=0.5 and stops [0, 0.5, 1], and the
            // last is added as exactly 1f to avoid float drift.
            val n = 1f / ((colors.size - 1).toFloat())
            val stopList = ArrayList<Float>()

            for (i in 0 until colors.size - 1) {
                stopList.add(i * n)
            }

            stopList.add(1f)
            return stopList.toFloatArray()
        }
    }
}
