/*
 * AdErrors subtype with fixed code -7006 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientTimeoutError() : AdErrors(
    errorCode = -7006,
    errorMessage = StringDecoder.decode("", "")
)
