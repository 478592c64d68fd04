// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAd (TopOn SDK): a load fills at once; showing
// reports play start, play end, the reward, then closed.
package com.anythink.rewardvideo.api;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private ATAdInfo loaded;

    public ATRewardVideoAd(Context context, String placementId) {}

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {}

    /**
     * Always fills after one post and never calls onRewardedVideoAdFailed, unlike a real network
     * load.
     */
    public void load() {
        StubMain.post(() -> {
            loaded = new ATAdInfo();
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (listener == null || loaded == null) return;
        ATAdInfo info = loaded;
        listener.onRewardedVideoAdPlayStart(info);
        StubMain.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }
}
