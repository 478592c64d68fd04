/*
 * Colors the tail of the remaining-count message; onClick does nothing.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.View
import app.widget.ColorSpan

class SuffixColorSpan(foregroundColor: Int) : ColorSpan(foregroundColor) {
    override fun onClick(widget: View) {}
}
