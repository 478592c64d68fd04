// Stand-in for com.anythink.nativead.api.NativeAd (TopOn SDK): renders a plain placeholder view into the
// ad view; once prepared, the impression is reported when the ad view is attached.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo = new ATAdInfo();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd() {}

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(selfRenderView != null ? selfRenderView : new View(view.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each attach calls onAdImpressed again, and no click, video or dislike event is ever raised,
     * whereas the real SDK reports clicks on the prepared view.
     */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public ATAdInfo getAdInfo() { return adInfo; }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
