// Stand-in for GuideView (com.binioter:guideview, not served by the registry), under the obfuscated names
// ScanHomeFragment calls (ads.md section 2). The guide is shown as a dimmed full-screen overlay holding the components
// views; tapping the dim area (or dismiss()) removes it. Only the members called.
// A1512jjjjjA_2 = Guide.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class A1512jjjjjA_2 {
    private final A190r9Arrrr_2 builder;
    private FrameLayout overlay;

    A1512jjjjjA_2(A190r9Arrrr_2 builder) {
        this.builder = builder;
    }

    /** show(activity) */
    public void AA50ww1www(Activity activity) {
        if (overlay != null || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> A5d904Adddd());
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.createView(inflater);
            if (view == null) continue;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = component.getAnchor() == Component.ANCHOR_TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = component.getXOffset();
            lp.topMargin = component.getYOffset();
            overlay.addView(view, lp);
        }
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    /** dismiss() */
    public void A5d904Adddd() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }
}
