/*
 * Plain interface with one no-argument callback; not a fun interface.
 */
package app.status

interface CompletionListener {
    fun onComplete()
}
