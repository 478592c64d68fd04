/*
 * Build constants for a release build with debugging turned off.
 */
package app.ad.baidu;

public final class AppConfig {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String EMPTY = "";
}
