/*
 * Draws a bordered panel: a background bitmap, then a filled rounded rectangle inset by the
 * padding dimension, then ProgressSegment objects on top. While running, each draw posts a delayed
 * message, and the handler for that message invalidates the drawable so it draws again, giving a
 * frame loop about every 16 ms. Segments are built once, on the first draw, because their
 * positions depend on the canvas width.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import app.strings.StringDecoder
import game.progress.ProgressSegment

public class BorderAnimationDrawable(val context: Context) : Drawable(), Animatable {
    private val paint: Paint = Paint()
    private var running = false

    /**
     * Milliseconds between frames; 16 ms gives about 60 frames per second.
     */
    private val frameDelay = 16

    private var cornerRadius : Float = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.border_corner_radius)
    private var padding : Float = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.border_padding)


    private val segments = mutableListOf<ProgressSegment>()
    private val handler = object: Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }
    }
    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // If the decoded text is not a parseable color, parseColor throws and the paint falls back
        // to black.
        paint.color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK)
    }

    /**
     * Appends two segments using freshly read dimensions; the second starts at canvas width minus
     * padding and radius, e.g. 500 - 10 - 20 = 470. Because it appends rather than replaces, draw
     * calls it only while the list is empty.
     */
    fun buildSegments(canvas : Canvas) {
        padding = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.border_padding)
        cornerRadius = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.border_corner_radius)
        segments.add(
            ProgressSegment().apply {
                padding = this@BorderAnimationDrawable.padding
                cornerRadius = this@BorderAnimationDrawable.cornerRadius
            }
        )

        segments.add(
            ProgressSegment().apply {
                startX = canvas.width - this@BorderAnimationDrawable.padding - this@BorderAnimationDrawable.cornerRadius
                style = 1003

                padding = this@BorderAnimationDrawable.padding
                cornerRadius = this@BorderAnimationDrawable.cornerRadius
            }
        )
    }

    override fun draw(canvas: Canvas) {
        val rectF = RectF(padding, padding, canvas.width - padding, canvas.height - padding)

        val sRect = Rect(0, 0, canvas.width, canvas.height)

        val drawable = context.resources.getDrawable(R.drawable.crossword_border_bg, null) as BitmapDrawable

        // Using one rect as both source and destination copies the bitmap's top-left, canvas-sized
        // area without scaling.
        canvas.drawBitmap(drawable.bitmap, sRect, sRect, Paint())

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

        if (segments.isEmpty()) {
            buildSegments(canvas)
        }

        segments.forEach {
            it.draw(canvas)
        }

        // stop only clears the flag, so a message that is already queued still causes one more
        // draw, after which no new message is posted.
        if (running) {
            handler.sendEmptyMessageDelayed(0, frameDelay.toLong())
        }

    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running= false
    }
}
