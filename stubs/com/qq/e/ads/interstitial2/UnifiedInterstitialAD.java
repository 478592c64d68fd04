// Stand-in for com.qq.e.ads.interstitial2.UnifiedInterstitialAD (GDT SDK): a load is received and
// rendered at once (an ad id starting with "nofill" gets onNoAD); showing (full screen or not) reports opened and exposure, then closed.
package com.qq.e.ads.interstitial2;

import stubsupport.StubMain;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

/**
 * Unlike GDT, this stub never opens an ad window, and loadFullScreenAD and showFullScreenAD only
 * repeat the plain calls.
 */
public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private final String posId;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    /**
     * Stored but never called here, so no video events arrive, unlike GDT video interstitials.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption option) {}

    public void loadAD() {
        StubMain.post(() -> {
            if (listener == null) return;
            if (StubMain.noFill(posId)) {
                listener.onNoAD(new com.qq.e.comm.util.AdError(5004, "no fill"));
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Shows nothing; opened and exposure fire at once, closed on a later post.
     */
    public void show(Activity activity) {
        if (listener == null) return;
        listener.onADOpened();
        listener.onADExposure();
        StubMain.post(() -> {
            if (listener != null) listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
