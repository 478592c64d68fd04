/*
 * AdErrors subtype with fixed code -9006 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerGatewayError() : AdErrors(
    errorCode = -9006, errorMessage = StringDecoder.decode("", "")
)
