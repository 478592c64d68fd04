/*
 * Pairs a log_id with a LandmarkResult; every property has a default.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class Landmark(
    var log_id: Long = 0,
    var result: LandmarkResult = LandmarkResult()
)
