/*
 * AdErrors subtype with fixed code -7001 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientInitError() : AdErrors(
    errorCode = -7001, errorMessage = StringDecoder.decode("", "")
)
