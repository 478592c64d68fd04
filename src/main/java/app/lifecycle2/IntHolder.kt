/*
 * Immutable data class wrapping a single Int, compared and hashed by value.
 */
package app.lifecycle2

data class IntHolder(val value:Int)
