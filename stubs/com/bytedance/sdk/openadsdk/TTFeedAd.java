// Stand-in for com.bytedance.sdk.openadsdk.TTFeedAd (CSJ/GroMore SDK): an express feed ad whose view is a
// plain placeholder view; render succeeds at once; shown is reported when the view is attached.
package com.bytedance.sdk.openadsdk;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private final View adView;
    private final MediationBaseManager mediationManager = new MediationBaseManager(true);
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context) {
        adView = new View(context);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (renderListener != null) renderListener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getAdView() { return adView; }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * The callback is never invoked here, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}

    public void render() {
        StubMain.post(() -> {
            // Reports a 0 by 0 size, whereas the SDK gives the rendered size.
            if (renderListener != null) renderListener.onRenderSuccess(adView, 0f, 0f, true);
        });
    }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public void destroy() {
        renderListener = null;
    }
}
