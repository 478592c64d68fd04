/*
 * One process-wide string slot shared by every caller through static accessors; it reads null
 * until setValue runs.
 */
package app.reflect;

/**
 * 保存一个静态字符串值。
 */
public class CachedString {
    public static String value;

    public static String getValue() {
        return value;
    }

    public static void setValue(String v) {
        value = v;
    }
}
