/*
 * Wraps a single Long value, written as one JSON field.
 */
package app.payload

data class Timestamp(
    val timestamp: Long
)
