// Stand-in for com.baidu.mobads.sdk.api.AppActivity (Baidu SDK): landing page settings.
package com.baidu.mobads.sdk.api;

public class AppActivity {
    public static void setActionBarColorTheme(ActionBarColorTheme theme) {}

    public static void canLpShowWhenLocked(boolean show) {}
}
