// Stand-in for com.kwad.sdk.api.KsSplashScreenAd (Kuaishou SDK): the splash view is a plain placeholder
// view; once attached it reports show start, then show end.
package com.kwad.sdk.api;

import stubsupport.StubMain;

import android.content.Context;
import android.view.View;

/**
 * Unlike the Kuaishou SDK, whose splash view shows the ad, getView here returns an empty View that
 * reports show start when attached and show end on a later post.
 */
public class KsSplashScreenAd {
    KsSplashScreenAd() {}

    public int getECPM() { return 0; }

    public int getInteractionType() { return 0; }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                StubMain.post(listener::onAdShowEnd);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String extra);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }
}
