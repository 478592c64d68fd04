// Stand-in for com.kwad.sdk.api.KsLoadManager (Kuaishou SDK): every request loads one ad at once.
package com.kwad.sdk.api;

import stubsupport.StubMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load succeeds with locally made ads and never calls onError, unlike the SDK, which
 * requests them over the network and can fail.
 */
public class KsLoadManager {
    KsLoadManager() {}

    private static <T> List<T> listOf(int n, java.util.function.Supplier<T> make) {
        List<T> list = new ArrayList<>();
        // An ad count below 1 still gives one ad.
        for (int i = 0; i < Math.max(1, n); i++) list.add(make.get());
        return list;
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StubMain.post(() -> {
            List<KsFullScreenVideoAd> ads = listOf(scene.adNum, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StubMain.post(() -> {
            List<KsRewardVideoAd> ads = listOf(scene.adNum, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StubMain.post(() -> {
            List<KsInterstitialAd> ads = listOf(scene.adNum, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StubMain.post(() -> listener.onFeedAdLoad(listOf(scene.adNum, KsFeedAd::new)));
    }

    /**
     * adNum is ignored; one splash ad always loads.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StubMain.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
