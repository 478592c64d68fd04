// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener (GroMore SDK).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);
    void onRenderFail(View view, String msg, int code);
    void onAdClick();
    void onAdShow();
}
