/*
 * Scales text size by a factor and sets a fixed color, applying the same scaling when measuring
 * and drawing so that layout matches rendering.
 */
package app.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Proportional color and size span
 * */
open class ProportionalColorSpan(private val proportion:Float, private val color: Int) : MetricAffectingSpan(){
    override fun updateDrawState(ds: TextPaint) {
        // Multiplies the current size, so a proportion of 0.5 turns 40px into 20px.
        ds.textSize *= proportion
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun updateMeasureState(ds: TextPaint) {
        ds.textSize *= proportion
    }
}
