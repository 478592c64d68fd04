/*
 * Pairs a log_id with a CurrencyResult; defaults allow no-argument construction.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class Currency(
    var log_id: Long = 0,
    var result: CurrencyResult = CurrencyResult()
)
