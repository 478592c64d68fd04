/*
 * Wraps one landmark string, empty by default, so a no-argument constructor exists.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class LandmarkResult(
    var landmark: String = ""
)
