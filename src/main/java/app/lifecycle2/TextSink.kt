/*
 * Functional interface that consumes one string; the string may be null, so implementations must
 * handle null content.
 */
package app.lifecycle2

fun interface TextSink {
    fun accept(content: String?)
}
