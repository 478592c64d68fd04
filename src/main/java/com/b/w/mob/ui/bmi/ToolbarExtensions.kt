package com.b.w.mob.ui.bmi

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.widget.Toolbar

/** Shows the back arrow on the BMI screens' toolbar; tapping it goes back in the hosting activity. */
internal fun Toolbar.setBackVisible() {
    setNavigationIcon(com.bw.ui_measure.R.drawable.measure_ic_back)
    setNavigationOnClickListener {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        (c as? Activity)?.onBackPressed()
    }
}
