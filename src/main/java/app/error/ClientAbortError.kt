/*
 * AdErrors subtype with fixed code -4001 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientAbortError() : AdErrors(
    errorCode = -4001, errorMessage = StringDecoder.decode("", "")
)
