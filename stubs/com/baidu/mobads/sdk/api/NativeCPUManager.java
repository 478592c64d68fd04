// Stand-in for com.baidu.mobads.sdk.api.NativeCPUManager (Baidu content-feed SDK): like the other Baidu stand-ins,
// a request loads at once; here it loads one plain news item.
package com.baidu.mobads.sdk.api;

import stubsupport.StubMain;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int timeoutMillis;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Ignores the page, channel, stored request and timeout, always returning one "news" item with
     * empty title and description; the real SDK fetches that channel's feed and can call
     * onAdError.
     */
    public void loadAd(int pageIndex, int channelId, boolean isShowAd) {
        StubMain.post(() -> {
            List<IBasicCPUData> items = new ArrayList<>();
            items.add(new IBasicCPUData() {
                @Override
                public String getType() {
                    return "news";
                }

                @Override
                public String getTitle() {
                    return "";
                }

                @Override
                public String getDesc() {
                    return "";
                }
            });
            listener.onAdLoaded(items);
        });
    }

    public interface CPUAdListener {
        void onAdError(String message, int errorCode);

        void onAdLoaded(List<IBasicCPUData> items);

        void onDisLikeAdClick(int position, String reason);

        void onExitLp();

        void onLpCustomEventCallBack(HashMap<String, Object> customData, DataPostBackListener postBackListener);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface DataPostBackListener {
        void postback(org.json.JSONObject data);
    }
}
