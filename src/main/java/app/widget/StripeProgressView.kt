/*
 * Horizontal progress bar whose filled part shows diagonal stripes in two alternating colors,
 * which slide sideways while an animator runs. Attributes from XML set the geometry, colors and
 * timing in init. The lazily built animator feeds an angle through setAngle into onDraw, which
 * clips to a rounded rectangle as wide as the progress and draws slanted parallelograms offset by
 * that angle. Attach and detach callbacks stop the animation while the view is off-window and
 * resume it later.
 */
package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.b.w.mobile.ui.core.R

/** A progress view that shows stripe pattern in filled progress. */
class StripeProgressView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) :
    View(context, attrs, defStyleAttrs) {
    private val stripePaint1 = Paint().apply { style = Paint.Style.FILL }
    private val stripePaint2 = Paint().apply { style = Paint.Style.FILL }
    private val stripePath = Path()
    // Used in onDraw as a horizontal pixel shift of the stripes, in the range 0 to 360.
    private var angle = 0f
    private var maxProgress = 100
    private var cornerRadius = 20f
    private var slantOffset = 45f
    private var stripeWidth = 20f
    // Always overwritten in init, where the attribute default is 2000.
    private var duration = 3000L

    private var progress = 0

    private var strokePadding = 0f
    private var autoStart = false
    // Records whether the animation was running at detach, so onAttachedToWindow can resume it.
    private var wasRunning = false

    // Built on first access, which also switches the view to a hardware layer. The duration is
    // read at that moment, so it reflects the attribute values loaded in init.
    private val animator: ValueAnimator by lazy {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        ValueAnimator.ofFloat(0f, 360f)
            .apply {
                duration = this@StripeProgressView.duration
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
                // Each frame stores the new angle and invalidates the view, which drives the
                // redraw.
                addUpdateListener { setAngle(it.animatedValue as Float) }
            }
    }

    init {
        val a: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.StripeProgressView, 0, 0)
        try {
            progress = a.getInt(R.styleable.StripeProgressView_progress, 0)
            maxProgress = a.getInt(R.styleable.StripeProgressView_maxProgress, 100)
            cornerRadius = a.getDimension(R.styleable.StripeProgressView_cornerRadius, 20f)
            stripeWidth = a.getDimension(R.styleable.StripeProgressView_stripeWidth, 20f)
            slantOffset = a.getDimension(R.styleable.StripeProgressView_slantOffset, 45f)
            strokePadding = a.getDimension(R.styleable.StripeProgressView_strokePadding, 0f)
            autoStart = a.getBoolean(R.styleable.StripeProgressView_autoStart, false)
            duration = a.getInteger(R.styleable.StripeProgressView_duration, 2000).toLong()
            stripePaint1.color = a.getColor(R.styleable.StripeProgressView_color1, 0)
            stripePaint2.color = a.getColor(R.styleable.StripeProgressView_color2, 0)
        } finally {
            a.recycle()
        }
        // Starting here builds the animator right after the attributes are read.
        if (autoStart) {
            start()
        }
    }

    fun setAngle(angle: Float) {
        this.angle = angle
        invalidate()
    }

    // Does not invalidate, so the new color appears on the next redraw, such as the next animation
    // frame.
    fun setColor1(@ColorInt color1: Int) {
        stripePaint1.color = color1
    }

    fun setColor2(@ColorInt color2: Int) {
        stripePaint2.color = color2
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setMaxProgress(value: Int) {
        maxProgress = value
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    // Replaces the background only when it is a plain ColorDrawable, and does nothing otherwise.
    // The corner radius is copied now, so later setCornerRadius calls do not reach this drawable.
    fun applyGradientBackground(@ColorInt bgColor: Int, @ColorInt strokeColor: Int) {
        if (background is ColorDrawable) {
            background =
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    setStroke(resources.getDimension(R.dimen.stripe_progress_stroke_width).toInt(), strokeColor)
                    this.cornerRadius = this@StripeProgressView.cornerRadius
                }
        }
    }

    fun start() {
        animator.start()
    }

    fun stop() {
        animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wasRunning) start()
    }

    override fun onDetachedFromWindow() {
        // Reading isRunning creates the animator if it did not exist yet.
        wasRunning = animator.isRunning
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val progressPercentage = progress.toFloat() / maxProgress
        // For example, progress 30 of 100 on a 400 px view gives a 120 px filled width.
        val progressWidth = width * progressPercentage

        // Insetting by strokePadding on every side keeps the stripes inside a background stroke.
        val progressRect =
            RectF(
                /* left = */ strokePadding,
                /* top = */ strokePadding,
                /* right = */ progressWidth - strokePadding,
                /* bottom = */ height - strokePadding
            )
        canvas.save()

        stripePath.reset()
        stripePath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping to the rounded rectangle trims the stripes to the progress shape and rounds
        // their ends.
        canvas.clipPath(stripePath)

        // Two extra stripes cover the right edge after the shift; 120 px with 20 px stripes gives
        // 8.
        val stripesCount = (progressWidth / stripeWidth).toInt() + 2

        // Start left of the view so stripes shifted by the angle still cover the left edge.
        for (i in -24 until stripesCount) {
            // Each stripe starts 1 px left and is 1 px wider, so neighbours overlap and no gap
            // shows. With stripeWidth 20, a 360 px shift spans 18 stripes, an even count, so the
            // pattern at the end of the loop matches its start.
            val x = i * stripeWidth + angle - 1
            val width = stripeWidth + 1

            // For negative i, Kotlin's % gives -1 for odd values, so the colors still alternate
            // left of zero.
            val paint = if (i % 2 == 0) stripePaint1 else stripePaint2

            stripePath.reset()
            stripePath.moveTo(x, strokePadding)
            stripePath.lineTo(x + width, strokePadding)
            // The bottom edge is shifted left by slantOffset, which turns each band into a slanted
            // parallelogram from the top padding to the bottom padding.
            stripePath.lineTo(x + width - slantOffset, height - strokePadding)
            stripePath.lineTo(x - slantOffset, height - strokePadding)
            stripePath.close()

            canvas.drawPath(stripePath, paint)
        }

        // Restoring removes the clip so later drawing on the canvas is not limited to the progress
        // area.
        canvas.restore()
    }
}
