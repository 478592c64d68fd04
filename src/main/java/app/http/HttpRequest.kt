package app.http

/** A plain HTTP request to a third-party service: [path] under the base URL, with the [query] string. */
class HttpRequest(val method: Method, val path: String, val query: String) {
    enum class Method {
        GET, POST;

        /** A request of this method for [path] with [query] (`a=1&b=2`, may be empty). */
        fun create(path: String, query: String): HttpRequest = HttpRequest(this, path, query)

        companion object {
            /** The method named [name] (case ignored); GET when the name is unknown (it is a hidden string). */
            @JvmStatic
            fun from(name: String): Method = values().firstOrNull { it.name.equals(name, true) } ?: GET
        }
    }
}
