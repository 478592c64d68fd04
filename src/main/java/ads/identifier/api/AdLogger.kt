package ads.identifier.api

import app.context.AppLogger

/** Log of the ad-id providers. */
object AdLogger {
    fun log(msg: String) = AppLogger.instance.log(msg)
    fun log(e: Throwable) = AppLogger.instance.log(e.toString())
}
