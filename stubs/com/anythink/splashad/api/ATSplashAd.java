// Stand-in for com.anythink.splashad.api.ATSplashAd (TopOn SDK): a load fills at once; showing puts a
// placeholder view in the container, reports shown, then dismissed.
package com.anythink.splashad.api;

import stubsupport.StubMain;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private ATAdInfo loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {}

    public void setLocalExtra(Map<String, Object> extra) {}

    /**
     * Always reports onAdLoaded(false) after one post; fetchAdTimeout is ignored, so
     * onAdLoadTimeout and onNoAdError, which the real SDK can raise, never come.
     */
    public void loadAd() {
        StubMain.post(() -> {
            loaded = new ATAdInfo();
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (loaded == null) return;
        ATAdInfo info = loaded;
        View placeholder = new View(container.getContext());
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        StubMain.post(() -> {
            container.removeView(placeholder);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }
}
