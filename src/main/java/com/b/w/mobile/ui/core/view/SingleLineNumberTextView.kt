/*
 * Single-line text view that also chooses its typeface from XML attributes, so it gets the parent
 * class's tightened line height plus the same font rules as NumberTextView. An explicit asset path
 * wins. Otherwise the integer attribute picks an asset.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.R

class SingleLineNumberTextView : SingleLineTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs after SingleLineTextView's setup, so the typeface applies on top of the disabled
        // font padding.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.Adddd190d1A)
        val fontPath = attributes.getString(R.styleable.Adddd190d1A_Ah1Ahh26hh)
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(context.assets, fontPath)
        } else {
            // Any value besides 1, 2 and 3, including the default 0, uses the else asset.
            when (attributes.getInt(R.styleable.Adddd190d1A_Af9178fffAf, 0)) {
                1 -> {
                    typeface = Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                }

                2 -> {
                    typeface = Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                }

                3 -> {
                    typeface = Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                }

                else -> {
                    typeface = Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                }
            }
        }
        // Recycling gives the TypedArray back once both attributes have been read.
        attributes.recycle()
    }
}
