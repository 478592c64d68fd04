/*
 * Immutable holder for one flag string.
 */
package api.response

data class FlagValue(val flag: String)
