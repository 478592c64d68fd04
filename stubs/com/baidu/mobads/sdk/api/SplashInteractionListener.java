// Stand-in for com.baidu.mobads.sdk.api.SplashInteractionListener (Baidu SDK).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();
    void onAdCacheSuccess();
    void onAdCacheFailed();
    void onAdPresent();
    void onAdExposed();
    void onAdClick();
    void onAdSkip();
    void onAdFailed(String message);
    void onAdDismissed();
    void onLpClosed();
}
