// Stand-in for com.baidu.mobads.sdk.api.CpuLpFontSize (Baidu content-feed SDK): the landing page's font size.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL,
    REGULAR,
    LARGE,
    EXTRA_LARGE
}
