/*
 * Wraps one nullable, read-only string as an item payload value.
 */
package app.events

class ItemPayload(
    val dataString: String?
)
