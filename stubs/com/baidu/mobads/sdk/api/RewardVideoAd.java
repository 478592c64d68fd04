// Stand-in for com.baidu.mobads.sdk.api.RewardVideoAd (Baidu SDK): a load succeeds at once;
// showing reports shown, play completion, the verified reward, then closed.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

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
            // Always verified here; the real SDK reports the server's verification result, which
            // can be false.
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() { return "0"; }

    public interface RewardVideoAdListener {
        void onAdShow();
        void onAdClick();
        void onAdClose(float playScale);
        void onAdFailed(String message);
        void onAdLoaded();
        void onAdSkip(float playScale);
        void onRewardVerify(boolean verify);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void playCompletion();
    }
}
