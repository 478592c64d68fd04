/*
 * Holds one read-only Boolean saying whether Wi-Fi is available.
 */
package app.events

class WifiState(
    val hasWifi: Boolean
)
