/*
 * Single-method functional interface for a no-argument, no-result action, so a Kotlin lambda can
 * implement it.
 */
package app.lifecycle2

fun interface ActionCallback {
    fun run()
}
