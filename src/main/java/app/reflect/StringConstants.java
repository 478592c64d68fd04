/*
 * Five string keys, each decoded once when the class is first initialized and then shared as
 * constants.
 */
package app.reflect;

import app.strings.StringDecoder;

public class StringConstants {

    /**
     * Decoding runs in the static initializer, so an exception thrown by StringDecoder here would
     * stop the whole class from initializing.
     */
    public static final String KEY_ONE = StringDecoder.decode("",
            "");

    public static final String KEY_TWO = StringDecoder.decode("",
            "");

    public static final String KEY_THREE = StringDecoder.decode("",
            "");

    public static final String KEY_FOUR = StringDecoder.decode("",
            "");

    public static final String KEY_FIVE = StringDecoder.decode("",
            "");
}
