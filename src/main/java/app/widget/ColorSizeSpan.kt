/*
 * Abstract clickable span that draws its text in a fixed color and pixel size, with no underline;
 * subclasses provide onClick.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

abstract class ColorSizeSpan(
    @ColorInt val color: Int,
    val size: Int,
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        // The size is taken as raw pixels.
        ds.textSize = size.toFloat()
        ds.isUnderlineText = false
    }
}
