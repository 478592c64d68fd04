/*
 * AdErrors subtype with fixed code -9002 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerInternalError() : AdErrors(
    errorCode = -9002, errorMessage = StringDecoder.decode("", "")
)
