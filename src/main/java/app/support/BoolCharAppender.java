package app.support;

/**
 * Appends a boolean and then a character to the builder and returns the
 * builder's whole contents.
 */
public final class BoolCharAppender {
    /**
     * Appends to the caller's builder and returns all of its contents, not just the two new parts.
     * For example, a builder holding "x" with true and '!' returns "xtrue!" and keeps that text. A
     * null builder throws NullPointerException.
     */
    public static String appendBoolAndChar(StringBuilder sb, boolean b, char c) {
        // The boolean goes in as the text "true" or "false", not as a digit, so the char always
        // follows those letters.
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
}
