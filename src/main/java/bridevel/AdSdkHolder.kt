package bridevel

import app.strings.StringDecoder

/**
 * Joins a hidden prefix (the decode pair [a], [b]), [middle] and [tail] into one string (PhotoUploader: the request
 * body `<field>=<image>` and the endpoint URL `<base><path>?<token-param>=<token>`).
 */
object AdSdkHolder {
    fun join(a: String, b: String, middle: CharSequence, tail: String): String =
        StringDecoder.decode(a, b) + middle + tail
}
