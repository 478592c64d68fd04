// Stand-in for com.anythink.banner.api.ATBannerView (TopOn SDK): the banner view holds a plain placeholder
// view; a load fills at once; shown is reported when the view is attached.
package com.anythink.banner.api;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private ATAdInfo loaded;

    public ATBannerView(Context context) {
        super(context);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPlacementId(String placementId) {}

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {}

    /**
     * Always fills later with an empty ad and never calls onBannerFailed, unlike TopOn, which
     * requests one over the network.
     */
    public void loadAd() {
        StubMain.post(() -> {
            loaded = new ATAdInfo();
            if (listener != null) listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && loaded != null) listener.onBannerShow(loaded);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public void destroy() {
        listener = null;
    }
}
