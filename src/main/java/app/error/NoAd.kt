/*
 * An AdErrors subclass with the fixed error code -7004 and a decoded message.
 */
package app.error

import app.strings.StringDecoder

class NoAd() : AdErrors(
    errorCode = -7004, errorMessage = StringDecoder.decode("", "")
)
