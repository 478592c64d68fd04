/*
 * Holds a URL and a description, both defaulting to empty strings.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class BaikeInfo(var baike_url: String = "", var description: String = "")
