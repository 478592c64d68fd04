// Stand-in for com.kwad.sdk.api.KsInterstitialAd (Kuaishou SDK): showing reports shown, then closed.
package com.kwad.sdk.api;

import stubsupport.StubMain;

import android.app.Activity;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {}

    public int getECPM() { return 0; }

    public int getInteractionType() { return 0; }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) return;
        listener.onAdShow();
        // Closes on the next posted task instead of when the user closes the ad, as in the SDK.
        StubMain.post(() -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }
}
