// Stand-in for com.anythink.interstitial.api.ATInterstitial (TopOn SDK): a load fills at once; showing
// reports shown, then closed.
package com.anythink.interstitial.api;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private ATAdInfo loaded;

    public ATInterstitial(Context context, String placementId) {}

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {}

    public void load() {
        StubMain.post(() -> {
            loaded = new ATAdInfo();
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    /**
     * Shows nothing and reports closed right after shown; TopOn shows the ad full-screen and
     * reports closed once the user shuts it.
     */
    public void show(Activity activity) {
        if (listener == null || loaded == null) return;
        ATAdInfo info = loaded;
        listener.onInterstitialAdShow(info);
        StubMain.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }
}
