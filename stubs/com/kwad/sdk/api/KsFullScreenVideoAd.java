// Stand-in for com.kwad.sdk.api.KsFullScreenVideoAd (Kuaishou SDK): showing reports play start,
// play end, then the page dismissed.
package com.kwad.sdk.api;

import stubsupport.StubMain;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {}

    public int getECPM() { return 0; }

    public int getInteractionType() { return 0; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) return;
        listener.onVideoPlayStart();
        // Ends on the next posted task with nothing played, unlike the SDK, which plays the video.
        StubMain.post(() -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onSkippedVideo();
        void onVideoPlayStart();
    }
}
