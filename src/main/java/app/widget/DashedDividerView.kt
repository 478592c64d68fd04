/*
 * Draws one dashed line through the centre of the view, either horizontally or vertically. Each
 * constructor passes its attributes to loadAttributes, which fills the public fields. The lazily
 * built paint copies those fields the first time it is used. onDraw then picks the line's
 * direction by comparing orientation with horizontalOrientation.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.widget.DashR as R

/**
 * A DashedDividerView is a view that draws a dashed line.
 * */
class DashedDividerView : View{
    /**
     * The value that means horizontal; orientation also starts at this value, so the view draws
     * horizontally by default.
     */
    var horizontalOrientation:Int=0
    @Suppress("unused")
    var dashLength: Int = 0
    @Suppress("unused")
    var gapLength: Int = 0
    var strokeWidth: Int = 0
    var lineCount: Int = 1
    var color: Int = 0
    var orientation: Int = 0

    /**
     * [View.View] constructor
     * */
    constructor(context: Context) : super(context) {
        loadAttributes(context,null)
    }
    /**
     * [View.View] constructor
     * */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context,attrs)
    }
    /**
     * [View.View] constructor
     * */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        loadAttributes(context,attrs)
    }

    /**
     * load attribute values which will define the view.
     * */
    fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        // With null attrs nothing is read, so every field keeps its declared value, for example a
        // dash length of 0.
        attrs?.let {
            val ta = context?.obtainStyledAttributes(attrs, R.styleable.Ab108bA1bbb)

            ta?.let{
                // The defaults of 5, 5 and 3 pixels and black apply only when attrs exist but a
                // given attribute is absent.
                dashLength = ta.getDimensionPixelSize(R.styleable.Ab9b296Abbb,5)
                gapLength = ta.getDimensionPixelSize(R.styleable.AbbAb6bb424,5)
                strokeWidth = ta.getDimensionPixelSize(R.styleable.Abbb5896bbA,3)
                color = ta.getColor(R.styleable.Acc4305ccAc,Color.BLACK)
                orientation = ta.getInt(R.styleable.Acccc36Ac6,horizontalOrientation)
                // Returns the TypedArray for reuse; it must come after every read from ta.
                ta.recycle()
            }
        }
    }

    /**
     * The fields are read once, on first access, so changing color, strokeWidth, dashLength or
     * gapLength after that does not change the paint.
     */
    val paint: Paint by lazy {
        Paint().apply{
            isAntiAlias = true
            color = this@DashedDividerView.color
            style = Paint.Style.STROKE
            strokeWidth = this@DashedDividerView.strokeWidth.toFloat()
            // The interval array is dash length then gap length, repeated along the line, with
            // phase 0.
            pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), gapLength.toFloat()), 0f)
        }
    }

    /**
     * Function called when [DashedDividerView] is being drawn on the screen.
     * Dashed line will be drawn according to the set orientation.
     * */
    override fun onDraw(canvas: Canvas) {
        if(orientation == horizontalOrientation){
            // For a height of 20 the line runs from x 0 to the full width at y 10.
            val middleY = height* 0.5f
            canvas.drawLine(0f,middleY,width.toFloat(),middleY,paint)
        }else{
            val middleX = width* 0.5f
            canvas.drawLine(middleX, 0f, middleX, height.toFloat(), paint)
        }
    }
}
