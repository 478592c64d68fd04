/*
 * AdErrors subtype with fixed code -8001 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerUnavailableError() : AdErrors(
    errorCode = -8001, errorMessage = StringDecoder.decode("", "")
)
