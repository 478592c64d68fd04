/*
 * Holds one shared tag string, decoded when the object initializes.
 */
package app.reward2

import app.strings.StringDecoder

object RewardConstants {
    val TAG: String = StringDecoder.decode("", "")
}
