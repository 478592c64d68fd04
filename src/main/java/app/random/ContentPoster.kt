/*
 * Posts a text string to one named channel of the shared event bus.
 */
package app.random

import app.random.ContentBus as Logger
import app.strings.StringDecoder

fun postContent(content: String) {
    Logger.eventBus.channel(
        StringDecoder.decode("", "")
    ).post(
        content
    )
}
