/*
 * Holds one read-only Boolean recording whether a switch is on.
 */
package app.events

class SwitchState(
    val isOn: Boolean
)
