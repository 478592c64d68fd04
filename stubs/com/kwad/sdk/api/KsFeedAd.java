// Stand-in for com.kwad.sdk.api.KsFeedAd (Kuaishou SDK): the feed view is a plain placeholder view;
// shown is reported when it is attached.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {}

    /**
     * getECPM and getInteractionType always give 0 here, while the SDK reports the ad's price and
     * interaction type.
     */
    public int getECPM() { return 0; }

    public int getInteractionType() { return 0; }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = new View(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }
}
