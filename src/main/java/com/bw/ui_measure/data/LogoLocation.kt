/*
 * Four integer box values, width, top, height and left, each defaulting to zero.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class LogoLocation(
   var width :Int = 0,
   var top :Int = 0,
   var height:Int = 0,
  var left   :Int = 0
)
