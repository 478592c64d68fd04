package com.b.w.mob.ui.bmi

import androidx.appcompat.widget.Toolbar
import com.b.w.mob.ui.musictimer.initialize

/** Shows the back arrow on the BMI screens' toolbar; tapping it goes back in the hosting activity (as the music timer's). */
internal fun Toolbar.setBackVisible() = initialize()
