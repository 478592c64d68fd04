/*
 * Holds a fixed set of strings, each produced by one StringDecoder.decode call when the object is
 * first initialised, so later reads are a field access rather than a decode. No field reads
 * another. They are filled in declaration order during the single JVM class initialisation, which
 * the runtime runs once even when threads reach it at the same time.
 */
package app.config2

import app.strings.StringDecoder

// String constants decoded once at class initialisation.
object AppStrings {

    @JvmField
    val encodedString01: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString02: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString03: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString04: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString05: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString06: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString07: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString08: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString09: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString10: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString11: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString12: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString13: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString14: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString15: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString16: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString17: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString18: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString19: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString20: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString21: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString22: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString23: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString24: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString25: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString26: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString27: String = StringDecoder.decode("", "")

    @JvmField
    val encodedString28: String = StringDecoder.decode("", "")

    /**
     * If any decode call here throws, the whole object fails to initialise, and every later access
     * to AppStrings fails too, not just this field.
     */
    @JvmField
    val encodedString29: String = StringDecoder.decode("", "")
}
