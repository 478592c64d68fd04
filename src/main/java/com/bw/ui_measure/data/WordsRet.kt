/*
 * Wraps a single string, words, which defaults to empty.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class WordsRet(var words:String = "")
