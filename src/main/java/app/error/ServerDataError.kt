/*
 * AdErrors subtype with fixed code -9007 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ServerDataError() : AdErrors(
    errorCode = -9007, errorMessage = StringDecoder.decode("", "")
)
