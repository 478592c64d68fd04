package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The rolling-number text of the novice dialogs (a ticker: first set to zeros of the amount's
 * length, then to the amount). Here the new text is shown at once; `animate` is accepted and ignored.
 */
open class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setText(text: String, animate: Boolean) {
        setText(text)
    }

    fun setNumber(text: String, animate: Boolean = true) = setText(text, animate)

    fun setValue(text: String, animate: Boolean = true) = setText(text, animate)

    fun setAmount(text: String, animate: Boolean = true) = setText(text, animate)

    fun updateAmount(text: String, animate: Boolean = true) = setText(text, animate)
}
