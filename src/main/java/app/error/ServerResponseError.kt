/*
 * AdErrors subtype with fixed code -8002 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerResponseError() : AdErrors(
    errorCode = -8002, errorMessage = StringDecoder.decode("", "")
)
