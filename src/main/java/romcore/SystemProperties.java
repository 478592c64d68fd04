package romcore;

import java.lang.reflect.Method;

/** Reads a system property through the hidden android.os.SystemProperties ("" when absent or unreadable). */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
