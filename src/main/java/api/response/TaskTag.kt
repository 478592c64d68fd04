/*
 * Wraps one non-null flag string as a value with data-class equality.
 */
package api.response

data class TaskTag(val flag: String)
