// Stand-in for com.bytedance.sdk.openadsdk.TTNativeExpressAd (CSJ/GroMore SDK): the express view is a
// plain placeholder view; render succeeds at once; shown is reported when the view is attached.
package com.bytedance.sdk.openadsdk;

import stubsupport.StubMain;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    private final View expressAdView;
    private final MediationBaseManager mediationManager = new MediationBaseManager(true);
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        expressAdView = new View(context);
        expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getExpressAdView() { return expressAdView; }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The callback is never invoked here, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}

    public void render() {
        StubMain.post(() -> {
            // Reports a 0 by 0 size, whereas the SDK gives the rendered size.
            if (listener != null) listener.onRenderSuccess(expressAdView, 0f, 0f);
        });
    }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }
}
