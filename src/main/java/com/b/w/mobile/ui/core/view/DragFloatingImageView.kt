/*
 * Lets the user drag an image view inside its parent and slides it to the nearer left or right
 * edge on release. ACTION_DOWN records the touch point and the parent's size. Each ACTION_MOVE
 * shifts the view by the finger's delta, kept inside the parent. ACTION_UP calls animateToEdge
 * unless isAtEdge holds. The dragging flag feeds isAtEdge, which also decides whether the base
 * class gets the event, so a tap on a docked view still reaches normal click handling.
 */
package com.b.w.mobile.ui.core.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.strings.StringDecoder
import kotlin.math.sqrt

class DragFloatingImageView : AppCompatImageView {

    /**
     * True only while the latest ACTION_MOVE really moved the view; a move of zero pixels sets it
     * back to false.
     */
    var dragging: Boolean = false
    /**
     * Screen coordinates of the last handled event, used to compute each move's delta.
     */
    var lastRawX: Int = 0
    var lastRawY: Int = 0
    /**
     * Taken from the parent at ACTION_DOWN and used for clamping and for choosing a side.
     */
    var parentWidth: Int = 0
    var parentHeight: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

    }

    fun isAtEdge(): Boolean {
        return !dragging && (x == 0f || x == (parentWidth - width).toFloat())
    }

    fun animateToEdge(rawX: Int) {
        // Example: parent 1080 wide, view 120 wide at x 600, released at rawX 700 (≥ 540), so it
        // moves by 360 to x 960.
        if (rawX >= parentWidth / 2) {
            animate()
                .setInterpolator(DecelerateInterpolator())
                .setDuration(500)
                .xBy((parentWidth - width - x))
                .start()
        } else {
            // Animates the property named by the decoded string from the current x to 0 over 500
            // ms.
            val animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), x, 0F)
            animator.interpolator = DecelerateInterpolator()
            animator.duration = 500
            animator.start()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            val rawX: Int = this.rawX.toInt()
            val rawY: Int = this.rawY.toInt()
            when (this.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    isPressed = true
                    dragging = false
                    parent.requestDisallowInterceptTouchEvent(true)
                    lastRawX = rawX
                    lastRawY = rawY
                    parent?.run {
                        val group = this as ViewGroup
                        parentHeight = group.height
                        parentWidth = group.width
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // The sizes are ints, so both must be positive; they stay 0 until the first
                    // ACTION_DOWN, and no drag happens before that.
                    dragging = !(parentHeight <= 0.2F || parentWidth <= 0.2F)
                    if (dragging) {
                        val dx = rawX - lastRawX
                        val dy = rawY - lastRawY
                        // dx and dy are ints, so the distance is 0 only when both deltas are 0.
                        val distance = sqrt((dx * dx + dy * dy).toDouble()).toInt()
                        dragging = distance != 0
                        if (dragging) {
                            // The view's own position, not the event's coordinates
                            val view = this@DragFloatingImageView
                            var newX = view.x + dx
                            var newY = view.y + dy
                            // Keeps the view inside the parent: with parent 1080 and width 120,
                            // 1000 becomes 960 and -15 becomes 0.
                            newX = if (newX < 0) 0F else if (newX > parentWidth - width) (parentWidth - width).toFloat() else newX
                            newY = if (newY < 0) 0F else if (newY > parentHeight - height) (parentHeight - height).toFloat() else newY
                            view.x = newX
                            view.y = newY
                            lastRawX = rawX
                            lastRawY = rawY
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (!isAtEdge()) {
                        isPressed = false
                        animateToEdge(rawX)
                    }
                }
            }
        }
        // Consumes the event unless the view is docked and was not dragged.
        return if (isAtEdge()) super.onTouchEvent(event) else true
    }
}
