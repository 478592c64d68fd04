/*
 * Immutable data class wrapping one string, with value-based equality, hashing and copy.
 */
package app.lifecycle2

data class FunctionName(val functionName:String)
