// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD (GDT SDK): a load succeeds at once; showing
// reports shown, exposed, complete, reward, then closed. An ad id starting with "nofill" gets no fill (onError).
package com.qq.e.ads.rewardvideo;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;


import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final String posId;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    public void loadAD() {
        StubMain.post(() -> {
            if (StubMain.noFill(posId)) {
                listener.onError(new com.qq.e.comm.util.AdError(5004, "no fill"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        listener.onADShow();
        listener.onADExpose();
        StubMain.post(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
