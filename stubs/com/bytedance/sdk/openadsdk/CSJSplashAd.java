// Stand-in for com.bytedance.sdk.openadsdk.CSJSplashAd (CSJ/GroMore SDK): the splash view is a plain
// placeholder view; once attached it reports shown, then closed.
package com.bytedance.sdk.openadsdk;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final View splashView;
    private final MediationBaseManager mediationManager = new MediationBaseManager(true);
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onSplashAdShow(CSJSplashAd.this);
                // Closes on the next posted task, unlike the SDK, where the splash closes on skip
                // or when its countdown ends.
                StubMain.post(() -> {
                    if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 1);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() { return splashView; }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
