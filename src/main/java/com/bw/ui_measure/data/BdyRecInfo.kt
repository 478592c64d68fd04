/*
 * Pairs a name and a score with an optional BaikeInfo that starts as null.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class BdyRecInfo(var score: Float = 0f, var name: String = "", var baike_info: BaikeInfo? = null)
