/*
 * AdErrors subtype with fixed code -9003 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerOverloadError() : AdErrors(
    errorCode = -9003, errorMessage = StringDecoder.decode("", "")
)
