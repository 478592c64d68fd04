/*
 * Holds five decoded tag strings and three integer modes that PageClient compares against when it
 * decides how to handle a matching URL.
 */
package app.web2

import app.strings.StringDecoder

internal object LoadMode {
    val TAG_PRIMARY: String = StringDecoder.decode("", "")
    val TAG_SECONDARY: String = StringDecoder.decode("", "")
    val TAG_TERTIARY: String = StringDecoder.decode("", "")
    val TAG_QUATERNARY: String = StringDecoder.decode("", "")
    val TAG_QUINARY: String = StringDecoder.decode("", "")

    const val LOAD_IN_VIEW: Int = 0
    const val IGNORE: Int = 1
    const val OPEN_EXTERNAL: Int = 2
}
