/*
 * AdErrors subtype with fixed code -7002 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientAuthError() : AdErrors(
    errorCode = -7002, errorMessage = StringDecoder.decode("", "")
)
