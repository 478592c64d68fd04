package network

/** The kind of the active network connection. */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR,
}
