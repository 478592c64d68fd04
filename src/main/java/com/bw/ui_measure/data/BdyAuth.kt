/*
 * Holds token and session fields, which default to empty strings or zero.
 */
package com.bw.ui_measure.data

import androidx.annotation.Keep

@Keep
data class BdyAuth(
    var refreshToken: String? = "",
    var expiresIn: Long = 0L,
    var sessionKey: String? = "",
    var accessToken: String = "",
    var scope: String? = "",
    var sessionSecret: String? = "",
)
