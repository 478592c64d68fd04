package app.util2

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.strings.StringDecoder
import app.util2.ArcR as R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class ArcProgressView : View {
    @JvmField
    var capStyle = 0
    @JvmField
    var radius = 0f
    @JvmField
    var startAngle = 0f
    @JvmField
    var rotationAngle = 0f
    @JvmField
    var listener: ProgressListener? = null
    @JvmField
    var animator: ObjectAnimator? = null
    @JvmField
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField
    var strokeWidth = 0f

    @JvmField
    var maxSweep = 360.0f
    @JvmField
    var currentSweep = 0f
    @JvmField
    var targetSweep = 0f
    @JvmField
    var progressColor = 0
    @JvmField
    var trackColor = 0
    @JvmField
    var gradientEnabled = false
    @JvmField
    var gradientStartColor = 0
    @JvmField
    var gradientEndColor = 0
    @JvmField
    var animationDuration = 500L

    @JvmField
    var maxProgress = 1.0f
    @JvmField
    var progress = 0f
    @JvmField
    var animated = false

    /**
     * Interface definition for a callback to be invoked when the progress changes
     */
    interface ProgressListener {
        /**
         * @param progress the current progress level
         */
        fun onProgress(progress: Float)
    }

    constructor(context: Context) : super(context) {
        loadAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs)
    }

    /**
     * @param rotation clockwise rotation of the view
     */
    fun setRotationAngle(rotation: Float) {
        rotationAngle = rotation
    }

    /**
     * @param start the starting angle at which the arc is drawn
     */
    fun setStartAngle(start: Float) {
        startAngle = start
    }

    /**
     * Enable or disable the gradient
     * @param gradientEnabled true to enable the gradient or false to disable it
     */
    fun setGradientEnabled(gradientEnabled: Boolean) {
        this.gradientEnabled = gradientEnabled
    }

    /**
     * @param progress the progress level
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        update()
    }

    /**
     * @param progressChangeListener the progress listener
     */
    fun setProgressListener(progressChangeListener: ProgressListener) {
        listener = progressChangeListener
    }

    /**
     * @param progressColor the progress color
     */
    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
    }

    /**
     * @param radius the radius of this view
     */
    fun setRadius(radius: Float) {
        this.radius = radius
    }

    /**
     * @param trackColor the track color of this view
     */
    fun setTrackColor(trackColor: Int) {
        this.trackColor = trackColor
    }

    /**
     * @param strokeWidth the stroke width of the progress arc and the track
     */
    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        updatePaint()
    }

    /**
     * @param animated true if the progress should be animated to its new value or false otherwise
     */
    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    /**
     * @param duration the animation duration in milliseconds
     */
    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    /**
     * @param currentSweep the new sweep angle to be drawn
     */
    fun setCurrentSweep(currentSweep: Float) {
        this.currentSweep = currentSweep
        invalidate()
    }

    /**
     * @param startColor the gradient's start color
     */
    fun setGradientStartColor(startColor: Int) {
        gradientStartColor = startColor
    }

    /**
     * @param endColor the gradient's end color
     */
    fun setGradientEndColor(endColor: Int) {
        gradientEndColor = endColor
    }

    /**
     * @param degree the maximum angle (in degrees) of the progress arc
     */
    fun setMaxSweep(degree: Float) {
        maxSweep = degree
    }

    /**
     * @param max the maximum value that the progress level can attain
     */
    fun setMaxProgress(max: Float) {
        maxProgress = max
    }

    public override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        // Initialize drawing parameters
        val centerX = width / 2
        val centerY = height / 2
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val availableHeight = (height - paddingTop - paddingBottom).toFloat()

        // Calculate radius, capped by the configured radius
        radius = min(
            floor((min(availableWidth - 2 * strokeWidth, availableHeight - 2 * strokeWidth) / 2).toDouble()).toFloat(),
            radius
        )

        // Save canvas state for rotation
        canvas.save()
        if (rotationAngle != 0f) {
            canvas.rotate(rotationAngle, centerX.toFloat(), centerY.toFloat())
        }

        // Calculate bounds for the arc
        val arcBounds = RectF(
            centerX - radius, centerY - radius,
            centerX + radius, centerY + radius
        )

        // Draw background track
        drawTrack(canvas, arcBounds)

        // Draw progress arc
        drawProgress(canvas, centerX, centerY, arcBounds)

        // Restore canvas state
        canvas.restore()
    }

    /**
     * @param canvas    the canvas to be used
     * @param arcBounds the bounds of the area where the arc is drawn
     */
    fun drawTrack(canvas: Canvas, arcBounds: RectF) {
        paint.shader = null
        paint.color = trackColor
        canvas.drawArc(arcBounds, startAngle, maxSweep, false, paint)
    }

    /**
     * @param canvas    the canvas to be used
     * @param centerX   the X coordinate of the circle's center
     * @param centerY   the Y coordinate of the circle's center
     * @param arcBounds the bounds of the area where the arc is drawn
     */
    fun drawProgress(canvas: Canvas, centerX: Int, centerY: Int, arcBounds: RectF) {
        paint.color = progressColor
        if (gradientEnabled) {
            paint.setShader(
                SweepGradient(
                    centerX.toFloat(),
                    centerY.toFloat(), gradientStartColor, gradientEndColor
                )
            )
        }

        // Draw progress arc
        if (animated) {
            val currentProgress = currentSweep * maxProgress / maxSweep
            canvas.drawArc(arcBounds, startAngle, currentSweep, false, paint)

            // Notify progress listener
            if (listener != null) {
                listener!!.onProgress(if (currentSweep == targetSweep) progress else currentProgress)
            }
        } else {
            canvas.drawArc(arcBounds, startAngle, targetSweep, false, paint)
            if (listener != null) {
                listener!!.onProgress(progress)
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            measureDimension(widthMeasureSpec),
            measureDimension(heightMeasureSpec)
        )
    }

    /**
     * Determines the width or height of this view
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    fun measureDimension(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return if (mode == MeasureSpec.AT_MOST) {
            min(
                (ceil((radius.toDouble() + strokeWidth) * 2) + paddingLeft + paddingRight)
                    .toInt(), size
            )
        } else size
    }

    /**
     * Triggers the progress change
     */
    fun update() {
        // Ensure that the progress doesn't exceed the maximum value
        progress = min(progress, maxProgress)

        // Compute the sweep angle that corresponds to the current progress value
        targetSweep = progress / maxProgress * maxSweep
        currentSweep = 0f
        if (animated) {
            // Cancel any existing animation
            if (animator != null) {
                animator!!.cancel()
            }

            // Animate the progress
            animator =
                ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), targetSweep)
            animator!!.duration = animationDuration
            animator!!.start()
        }
        invalidate()
    }

    /**
     * Loads attributes from the XML file
     * @param attributeSet attributes set
     */
    fun loadAttributes(attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.A1512jjjjjA)
        strokeWidth = typedArray.getDimension(R.styleable.AA5lllll766, 0.0f)
        capStyle = typedArray.getInt(R.styleable.A2ff346ffAf, 0)
        radius = typedArray.getDimension(R.styleable.A9lAlll806l, 0.0f)
        startAngle = typedArray.getFloat(R.styleable.AA50ww1www, 0.0f)
        rotationAngle = typedArray.getFloat(R.styleable.AA2327lllll, 0.0f)
        maxSweep = typedArray.getFloat(R.styleable.AA9qqqq117q, 360F)
        trackColor =
            typedArray.getColor(R.styleable.A190r9Arrrr, context.getColor(com.b.w.mob.ui.home.R.color.home_arc_track))
        gradientEnabled =
            typedArray.getBoolean(R.styleable.AAaaa530aa1, false)
        progressColor = typedArray.getColor(
            R.styleable.A9jj878jjjA,
            context.getColor(com.b.w.mob.ui.home.R.color.home_arc_progress))
        gradientStartColor = typedArray.getColor(
            R.styleable.arcGradientStartColor,
            context.getColor(com.b.w.mob.ui.home.R.color.home_arc_progress))
        gradientEndColor = typedArray.getColor(
            R.styleable.arcGradientEndColor,
            context.getColor(com.b.w.mob.ui.home.R.color.home_arc_gradient_end))

        // load the animation parameter
        animated = typedArray.getBoolean(R.styleable.A767jjAjj6j, false)
        animationDuration = typedArray.getInt(R.styleable.A444b1bbbAb, 500).toLong()
        maxProgress = typedArray.getFloat(R.styleable.A5nnnn982An, 1.0f)
        progress = typedArray.getFloat(R.styleable.A980nn5nnAn, 0.0f)
        updatePaint()
        update()
    }

    /**
     * Sets paint parameters
     */
    fun updatePaint() {
        paint.strokeWidth = strokeWidth
        when (capStyle) {
            1 -> {
                paint.strokeCap = Paint.Cap.ROUND
            }

            2 -> {
                paint.strokeCap = Paint.Cap.SQUARE
            }

            else -> {
                paint.strokeCap = Paint.Cap.BUTT
            }
        }
        paint.style = Paint.Style.STROKE
    }

    /** The progress level as a whole number (the step page passes today's steps). */
    fun setProgress(progress: Int) = setProgress(progress.toFloat())

    var progressValue: Int
        get() = progress.toInt()
        set(value) = setProgress(value.toFloat())
}
