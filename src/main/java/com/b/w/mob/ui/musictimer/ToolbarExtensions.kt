package com.b.w.mob.ui.musictimer

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.widget.Toolbar

// The title-bar calls of the music timer screens, on the layouts' androidx Toolbar.

/** Shows the back arrow; tapping it goes back in the hosting activity. */
internal fun Toolbar.initialize() {
    setNavigationIcon(com.bw.ui_measure.R.drawable.measure_ic_back)
    setNavigationOnClickListener {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        (c as? Activity)?.onBackPressed()
    }
}

/** Lets the bar start fully transparent behind the status bar (the list scrolls under it). */
internal fun Toolbar.setEnableMinAlpha() {
    background?.alpha = 0
}

/** Colours the title. */
internal fun Toolbar.updateStatusTextColor(color: Int) {
    setTitleTextColor(color)
}
