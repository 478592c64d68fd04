/*
 * Wraps a Long log_id with a list of BdyRecInfo entries, empty by default.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class BdyResult(var log_id: Long = 0L, var result: List<BdyRecInfo> = emptyList())
