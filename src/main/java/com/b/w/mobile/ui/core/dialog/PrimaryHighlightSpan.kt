/*
 * Colored text span for the progress message; clicking it does nothing.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.View
import app.widget.ColorSpan

class PrimaryHighlightSpan(color: Int) : ColorSpan(color) {
    override fun onClick(widget: View) {
    }
}
