/*
 * Draws a rounded rectangle that is filled with a solid color or, once colors are set, with a
 * vertical gradient. While started, it also draws a centered circle that grows each frame. The
 * loop works like this: draw advances the radius and posts a delayed message to the Handler, and
 * handling that message invalidates the drawable, which leads to the next draw. start and stop
 * flip the running flag and request a redraw; after stop, draw posts nothing, so the loop ends.
 */
package ui.loading

import android.content.Context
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
import android.os.Handler
import android.os.Message

import app.strings.StringDecoder

import com.b.w.mobile.ui.core.R

class RippleSpinnerDrawable(context: Context) : Drawable(), Animatable {
    /**
     * Built on the first draw that sees colors, sized to that canvas's height, then reused by
     * later draws.
     */
    private var gradient: Shader? = null
    private var colors: IntArray? = null

    private var fillPaint: Paint = Paint()
    private val ripplePaint: Paint = Paint()
    /**
     * Used as both the x and y radius of the rectangle's corners.
     */
    private var cornerRadius: Float = 54f
    /**
     * Pixels added to the circle per frame; init replaces the default with a dimension resource.
     */
    private var speed: Float = 15f
    /**
     * Current circle radius; each cycle restarts at speed rather than zero.
     */
    private var rippleRadius: Float = 15f
    private var running: Boolean = false

    init {
        speed = context.resources.getDimension(R.dimen.GGp682ppp6p)
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.parseColor(StringDecoder.decode("", ""))
        ripplePaint.isAntiAlias = true
        ripplePaint.style = Paint.Style.FILL
        ripplePaint.color = Color.parseColor(StringDecoder.decode("", ""))
    }


    fun getColors(): IntArray? {
        return colors
    }


    fun setFillColor(bgColor: Int) {
        fillPaint.color = bgColor
    }

    fun setColors(bgColors: IntArray) {
        colors = bgColors
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    fun replaceColors(colors: IntArray?) {
        this.colors = colors
    }


    fun setRippleColor(rippleColor: Int) {
        ripplePaint.color = rippleColor
    }

    fun setSpeed(speedValue: Int) {
        speed = speedValue.toFloat()
    }

    override fun draw(canvas: Canvas) {
        // Null stops in LinearGradient spread the colors evenly from top to bottom.
        if (colors != null && gradient == null) {
            gradient = LinearGradient(
                0f,
                0f,
                0f,
                canvas.height.toFloat(),
                colors!!,
                null,
                Shader.TileMode.CLAMP
            )
            fillPaint.shader = gradient
        }

        canvas.drawRoundRect(
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            cornerRadius,
            cornerRadius,
            fillPaint
        )
        if (running) {
            canvas.drawCircle(
                canvas.width / 2f, canvas.height / 2f, rippleRadius,
                ripplePaint
            )
            // Restart the ripple once it has grown past half the width
            rippleRadius = if (rippleRadius > (canvas.width / 2)) {
                speed
            } else {
                rippleRadius + speed
            }
            // Schedules the next frame about 16 ms later, near 60 frames per second.
            handler.sendEmptyMessageDelayed(0, 16)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
        invalidateSelf()
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Created without a looper argument, it binds to the constructing thread's looper; every
     * message simply invalidates.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }
    }
}
