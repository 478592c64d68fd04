/*
 * Holds one read-only Boolean saying whether a connection is present.
 */
package app.events

class ConnectionState(
    val isConnected: Boolean
)
