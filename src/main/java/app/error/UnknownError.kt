/*
 * AdErrors subtype with fixed code -9001 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class UnknownError() : AdErrors(
    errorCode = -9001,
    errorMessage = StringDecoder.decode("", "")
)
