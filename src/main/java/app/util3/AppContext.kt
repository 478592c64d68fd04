/*
 * Holds one process-wide Context that attach stores and appContext later returns; reading
 * appContext before attach throws a NullPointerException.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context

/**
 * 全局 Context，使用前需先调用 attach
 */
@SuppressLint("StaticFieldLeak")
object AppContext {

    @JvmField
    var appContextOrNull: Context? = null

    val appContext: Context
        get() = appContextOrNull!!

    fun attach(context: Context) {
        appContextOrNull = context
    }
}
