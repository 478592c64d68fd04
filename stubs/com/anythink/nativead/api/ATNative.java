// Stand-in for com.anythink.nativead.api.ATNative (TopOn SDK): a request fills one native ad at once.
package com.anythink.nativead.api;

import stubsupport.StubMain;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {}

    /**
     * Always fills after one post and never calls onNativeAdLoadFail, unlike the real SDK, whose
     * network request can fail.
     */
    public void makeAdRequest() {
        StubMain.post(() -> {
            nativeAd = new NativeAd();
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd != null ? nativeAd.getAdInfo() : null);
    }
}
