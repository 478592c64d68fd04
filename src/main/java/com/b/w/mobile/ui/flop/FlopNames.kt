package com.b.w.mobile.ui.flop

import android.view.View

/** The top bar's margins changed: lay it out again. */
internal fun View.refresh() = requestLayout()
