/*
 * AdErrors subtype with fixed code -9004 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerMaintenanceError() : AdErrors(
    errorCode = -9004, errorMessage = StringDecoder.decode("", "")
)
