/*
 * Text view that trims line height to the text's visible bounds instead of the font's full ascent
 * and descent. Every setText call wraps the text in a SpannableStringBuilder carrying a
 * LineHeightSpan, and the span's chooseHeight rewrites the font metrics during layout.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class SingleLineTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        // Turning off font padding means the metrics set by the span decide the height.
        includeFontPadding = false
    }

    /**
     * Returns null for null text, so setText(null) still clears the view.
     */
    fun createSingleLineText(text: CharSequence?): SpannableStringBuilder? {
        text ?: return null
        val stringBuilder = SpannableStringBuilder(text)
        val heightSpan = object : LineHeightSpan {
            // Shrinks the line metrics towards the visible bounds of the text
            override fun chooseHeight(
                text: CharSequence,
                start: Int,
                end: Int,
                spanstartv: Int,
                lineHeight: Int,
                fm: Paint.FontMetricsInt
            ) {
                val rect = Rect()
                // Measures the whole text with the view's paint, whatever start and end are, so
                // every line gets the same metrics.
                paint.getTextBounds(text.toString(), 0, text.length, rect)
                val spaceHeight = fm.descent - fm.ascent
                val textContentHeight = rect.bottom - rect.top
                val fontHeight = textSize.toInt()
                val textHeight = max(fontHeight, textContentHeight)
                val topFill = abs(fm.ascent - rect.top)
                val bottomFill = fm.descent - rect.bottom
                val min = min(topFill, bottomFill)
                // Example: ascent -40, descent 10, bounds top -30, bottom 0, textSize 36 give
                // spaceHeight 50, textHeight 36, both fills 10 and spaceHeightForText 7. Since 7 <
                // 10, ascent becomes -33 and descent 3.
                val spaceHeightForText = (spaceHeight - textHeight) / 2
                if (spaceHeightForText < min) {
                    fm.ascent += spaceHeightForText
                    fm.descent -= spaceHeightForText
                } else if (topFill < bottomFill) {
                    fm.ascent = rect.top
                    fm.descent = rect.top + textHeight
                } else {
                    fm.descent = rect.bottom
                    fm.ascent = rect.bottom - textHeight
                }
            }
        }
        stringBuilder.setSpan(heightSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Every text passes through the span wrapper, including text set from XML.
        super.setText(createSingleLineText(text), type)
    }
}
