/*
 * Holds currency name, code, denomination and year strings plus the Int hasdetail, each defaulting
 * to empty or zero.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class CurrencyResult(
    var currencyName: String = "",
    var hasdetail: Int = 0,
    var currencyCode: String = "",
    var currencyDenomination: String = "",
    var year: String = ""
)
