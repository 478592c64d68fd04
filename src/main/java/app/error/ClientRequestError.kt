/*
 * AdErrors subtype with fixed code -7005 and a StringDecoder message.
 */
package app.error

import app.strings.StringDecoder

class ClientRequestError() : AdErrors(
    errorCode = -7005, errorMessage = StringDecoder.decode("", "")
)
