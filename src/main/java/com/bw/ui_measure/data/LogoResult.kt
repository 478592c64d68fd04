/*
 * One logo entry with type, name, probability and location box, all zero or empty by default.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class LogoResult(
    var type : Int = 0,
    var name : String  = "",
    var probability : Float = 0.0f,
    var location : LogoLocation = LogoLocation(0,0,0,0)
)
