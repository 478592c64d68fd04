/*
 * Wraps one nullable, read-only string as a token payload value.
 */
package app.events

class TokenPayload(
    val dataString: String?
)
