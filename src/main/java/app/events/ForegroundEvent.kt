/*
 * Holds one read-only Boolean saying whether something is in foreground.
 */
package app.events

class ForegroundEvent(
    val isForeground: Boolean
)
