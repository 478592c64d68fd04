/*
 * Resolves the running Application by reflectively calling a static no-argument method looked up
 * by name, and returns null if any step of the lookup or call throws; getPackageName builds on it.
 */
package app.context;

import app.strings.StringDecoder;

import android.app.Application;

import java.lang.reflect.Method;

public class ErrorReporter {
    public static Application getApplication() {
        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode("", ""));
            Method declaredMethod = targetClass.getDeclaredMethod(StringDecoder.decode("", ""));
            declaredMethod.setAccessible(true);
            return (Application) declaredMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName() {
        // Calls getApplication twice, so the reflective lookup runs twice when it succeeds.
        return getApplication() != null ? getApplication().getPackageName() : null;
    }
}
