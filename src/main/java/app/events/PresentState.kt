/*
 * Holds one read-only Boolean saying whether something is present.
 */
package app.events

class PresentState(
    val isPresent: Boolean
)
