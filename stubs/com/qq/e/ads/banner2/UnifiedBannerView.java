// Stand-in for com.qq.e.ads.banner2.UnifiedBannerView (GDT SDK): the banner view holds a plain
// placeholder view; a load is received at once; exposure is reported when the view is attached.
package com.qq.e.ads.banner2;

import stubsupport.StubMain;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;


public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        addView(new View(activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadAD() {
        StubMain.post(() -> {
            if (listener != null) listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure();
    }

    public void destroy() {
        listener = null;
    }
}
