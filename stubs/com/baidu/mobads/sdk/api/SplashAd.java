// Stand-in for com.baidu.mobads.sdk.api.SplashAd (Baidu SDK): a load succeeds at once; showing puts a
// placeholder view in the container, reports present and exposed, then dismissed.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds after one post; onAdFailed, which the real SDK calls when a load fails,
     * never comes here.
     */
    public void load() {
        StubMain.post(() -> {
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (listener == null) return;
        View placeholder = new View(container.getContext());
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        listener.onAdExposed();
        StubMain.post(() -> {
            container.removeView(placeholder);
            if (listener != null) listener.onAdDismissed();
        });
    }

    public String getECPMLevel() { return "0"; }

    public void destroy() {
        listener = null;
    }
}
