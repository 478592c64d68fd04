/*
 * Immutable value holding one integer count of passes.
 */
package app.passcount

data class PassCount(val passTimes: Int)
