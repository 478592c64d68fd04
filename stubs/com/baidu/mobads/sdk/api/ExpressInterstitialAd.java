// Stand-in for com.baidu.mobads.sdk.api.ExpressInterstitialAd (Baidu SDK): a load succeeds at once;
// showing reports exposed, then closed.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {}

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubMain.post(() -> {
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        if (listener == null) return;
        listener.onADExposed();
        StubMain.post(() -> listener.onAdClose());
    }

    /**
     * Fixed at "0" here; the real SDK returns the loaded ad's price level.
     */
    public String getECPMLevel() { return "0"; }
}
