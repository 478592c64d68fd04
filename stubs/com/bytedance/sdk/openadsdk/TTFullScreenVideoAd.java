// Stand-in for com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (CSJ/GroMore SDK): showing reports shown,
// video complete, then closed.
package com.bytedance.sdk.openadsdk;

import stubsupport.StubMain;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager = new MediationBaseManager(false);
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {}

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        // Completes on the next posted task with nothing played, unlike the SDK, which plays the
        // video first.
        StubMain.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
