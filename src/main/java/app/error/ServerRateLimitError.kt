/*
 * AdErrors subtype with fixed code -9005 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerRateLimitError() : AdErrors(
    errorCode = -9005,
    errorMessage = StringDecoder.decode("", "")
)
