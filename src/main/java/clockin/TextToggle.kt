/*
 * Holds fixed text with an enabled flag that can be changed in place.
 */
package clockin

data class TextToggle(val text: String, var enabled: Boolean)
