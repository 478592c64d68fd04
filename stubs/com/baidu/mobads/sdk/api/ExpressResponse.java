// Stand-in for com.baidu.mobads.sdk.api.ExpressResponse (Baidu SDK): the express view is a plain
// placeholder view; render succeeds at once; exposure is reported when the view is attached.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;

public class ExpressResponse {
    private final View view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getExpressAdView() { return view; }

    public String getECPMLevel() { return "0"; }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and reports a width and height of 0, where the real SDK reports the rendered
     * size.
     */
    public void render() {
        StubMain.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, 0f, 0f);
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();
        void onAdExposed();
        void onAdRenderFail(View view, String reason, int code);
        void onAdRenderSuccess(View view, float width, float height);
        void onAdUnionClick();
    }
}
