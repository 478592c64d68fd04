// Stand-in for com.baidu.mobads.sdk.api.FullScreenVideoAd (Baidu SDK): a load succeeds at once;
// showing reports shown, play completion, then closed.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds after one post; onAdFailed, which the real SDK calls on a failed load, never
     * comes here.
     */
    public void load() {
        StubMain.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        listener.onAdShow();
        StubMain.post(() -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() { return "0"; }

    public interface FullScreenVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String message);
        void onAdLoaded();
        void onAdSkip(float playScale);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
    }
}
