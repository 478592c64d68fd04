/*
 * Receives ad events as plain strings through one callback.
 */
package adload

interface AdEventListener {
    fun onEvent(event: String)
}
