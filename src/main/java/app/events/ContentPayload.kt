/*
 * Wraps one nullable, read-only string as a content payload value.
 */
package app.events

class ContentPayload(
    val dataString: String?
)
