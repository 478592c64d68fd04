/*
 * Draws a pill-shaped button background whose fill colour follows the state set by setShineState,
 * with a light band sweeping across it while the animator runs. The animator moves shineOffset
 * from 0 to 1 every 1.5 s, repeating without end, and each frame calls invalidateSelf so that draw
 * places the band again. The start and stop methods switch the sweep on and off. The band is not
 * drawn when the button is disabled or the sweep is stopped. Alpha and colour filter reach only
 * the fill paint.
 */
package app.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * The background of a shining button: a rounded pill whose colour follows the state
 * ([STATE_NORMAL], [STATE_PRESSED], [STATE_DISABLED]) and, while running, a light band sweeping across it.
 */
class ShineDrawable : Drawable(), Animatable {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var state = STATE_NORMAL
    private var shineOffset = 0f

    /**
     * The update listener writes shineOffset, which draw reads. invalidateSelf asks the drawable's
     * callback (the host view) to redraw.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            shineOffset = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun setShineState(state: Int) {
        // An unchanged state returns early, so the view is not redrawn for nothing.
        if (this.state == state) return
        this.state = state
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Zero-sized bounds draw nothing.
        if (rect.isEmpty) return
        // Half the height as the corner radius makes fully round ends.
        val radius = rect.height() / 2f
        fillPaint.color = when (state) {
            STATE_PRESSED -> COLOR_PRESSED
            STATE_DISABLED -> COLOR_DISABLED
            else -> COLOR_NORMAL
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        if (isRunning && state != STATE_DISABLED) {
            val band = rect.width() / 4f
            // For a width of 200, band is 50, so x runs from left-50 at offset 0 to left+250 at
            // offset 1. The band starts and ends wholly outside the pill.
            val x = rect.left - band + (rect.width() + 2 * band) * shineOffset
            // The gradient is transparent at x±band and brightest at x. CLAMP keeps everything
            // beyond it transparent.
            shinePaint.shader = LinearGradient(
                x - band, 0f, x + band, 0f,
                intArrayOf(Color.TRANSPARENT, 0x80FFFFFF.toInt(), Color.TRANSPARENT), null, Shader.TileMode.CLAMP
            )
            canvas.drawRoundRect(rect, radius, radius, shinePaint)
        }
    }

    override fun start() {
        // The isStarted check keeps a second start from restarting the sweep.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        // After cancel, isRunning is false, so the redraw leaves out the band.
        animator.cancel()
        invalidateSelf()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Anti-aliased round ends and the band leave partly transparent pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val STATE_NORMAL = 1
        const val STATE_PRESSED = 2
        const val STATE_DISABLED = 3

        private const val COLOR_NORMAL = 0xFFFF5A3C.toInt()
        private const val COLOR_PRESSED = 0xFFE0482D.toInt()
        private const val COLOR_DISABLED = 0xFFBDBDBD.toInt()
    }
}
