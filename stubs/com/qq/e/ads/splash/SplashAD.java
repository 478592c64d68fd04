// Stand-in for com.qq.e.ads.splash.SplashAD (GDT SDK): fetching loads at once (an ad id starting with
// "nofill" gets onNoAD); showing puts a
// placeholder view in the container, reports present and exposure, then dismissed.
package com.qq.e.ads.splash;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;


public class SplashAD {
    private final Context context;
    private final SplashADListener listener;
    private final String posId;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
        this.posId = posId;
    }

    public void fetchAdOnly() {
        if (StubMain.noFill(posId)) {
            StubMain.post(() -> listener.onNoAD(new com.qq.e.comm.util.AdError(5004, "no fill")));
            return;
        }
        StubMain.post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L));
    }

    public void showAd(ViewGroup container) {
        View placeholder = new View(container.getContext());
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        StubMain.post(() -> {
            container.removeView(placeholder);
            listener.onADDismissed();
        });
    }
}
