// Stand-in for com.baidu.mobads.sdk.api.ActionBarColorTheme (Baidu SDK).
package com.baidu.mobads.sdk.api;

public enum ActionBarColorTheme {
    ACTION_BAR_WHITE_THEME
}
