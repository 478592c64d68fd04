// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (CSJ/GroMore SDK): init records the config, start succeeds.
package com.bytedance.sdk.openadsdk;

import stubsupport.StubMain;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public final class TTAdSdk {
    private static TTAdConfig config;
    static Context appContext;
    private static boolean ready;
    private static final TTAdManager adManager = new TTAdManager();
    private static final MediationManager mediationManager = new MediationManager();

    private TTAdSdk() {}

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        TTAdSdk.appContext = context.getApplicationContext();
    }

    /**
     * Succeeds even without init and never calls fail, unlike the SDK, whose start can fail.
     */
    public static void start(Callback callback) {
        ready = true;
        StubMain.post(callback::success);
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static MediationManager getMediationManager() {
        return mediationManager;
    }

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public static class MediationManager {
        public void setUserInfoForSegment(MediationConfigUserInfoForSegment segment) {}
    }
}
