/*
 * AdErrors subtype with fixed code -7003 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientConfigError() : AdErrors(
    errorCode = -7003,
    errorMessage = StringDecoder.decode("", "")
)
