/*
 * An AdErrors subclass with the fixed error code -8003 and a decoded message.
 */
package app.error

import app.strings.StringDecoder

class RenderFailError() : AdErrors(
    errorCode = -8003, errorMessage = StringDecoder.decode("", "")
)
