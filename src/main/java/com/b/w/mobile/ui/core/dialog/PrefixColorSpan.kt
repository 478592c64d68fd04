/*
 * Colors the number part of the remaining-count message; onClick does nothing.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.View
import app.widget.ColorSpan

class PrefixColorSpan(foregroundColor: Int) : ColorSpan(foregroundColor) {
    override fun onClick(widget: View) {}
}
