/*
 * Holds a long log_id and a list of WordsRet entries.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class TextRet(var log_id:Long = 0L, var words_result:List<WordsRet> = emptyList())
