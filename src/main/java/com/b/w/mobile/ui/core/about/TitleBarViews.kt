package com.b.w.mobile.ui.core.about

import android.view.View

/** Turns off the title bar's fading edges. */
fun View.disableFadingEdge() {
    isHorizontalFadingEdgeEnabled = false
    isVerticalFadingEdgeEnabled = false
}

/** Lays out the status-bar spacer again after its margins changed. */
fun View.refresh() = requestLayout()
