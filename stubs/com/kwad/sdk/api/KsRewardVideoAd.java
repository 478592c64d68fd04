// Stand-in for com.kwad.sdk.api.KsRewardVideoAd (Kuaishou SDK): showing reports play start,
// play end, the reward, then the page dismissed.
package com.kwad.sdk.api;

import stubsupport.StubMain;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the Kuaishou SDK, which opens a full-screen video page, this stub plays nothing: without
 * a listener it returns, otherwise it reports play start at once and the rest on a later post.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {}

    public int getECPM() { return 0; }

    public int getInteractionType() { return 0; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) return;
        listener.onVideoPlayStart();
        StubMain.post(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onRewardVerify(new HashMap<>());
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoSkipToEnd(long playDuration);
        void onVideoPlayStart();
        void onRewardVerify();
        void onRewardVerify(Map<String, Object> params);
        void onRewardStepVerify(int taskType, int currentTaskStatus);
        void onExtraRewardVerify(int extraRewardType);
    }
}
