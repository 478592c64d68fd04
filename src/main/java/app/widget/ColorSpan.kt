/*
 * Abstract clickable span that recolors its text and removes the underline; subclasses provide
 * onClick.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

abstract class ColorSpan(
    @ColorInt val color: Int,
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
