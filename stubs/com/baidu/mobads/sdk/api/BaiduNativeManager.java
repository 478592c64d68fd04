// Stand-in for com.baidu.mobads.sdk.api.BaiduNativeManager (Baidu SDK): an express request loads one ad at once.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    /**
     * Ignores the parameters and always delivers one response, never onNativeFail or onNoAd as the
     * real SDK can.
     */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StubMain.post(() -> {
            List<ExpressResponse> list = new ArrayList<>();
            list.add(new ExpressResponse(context));
            listener.onNativeLoad(list);
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);
        void onNativeFail(int code, String message, ExpressResponse response);
        void onNoAd(int code, String message, ExpressResponse response);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }
}
