package com.prividor.metalwarrior;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network and analytics bridge that PrividorBaseActivity calls by name: no ad
 * is fetched or shown. An ad is ready once loaded and not after it is shown; the banner, analytics
 * events and lifecycle calls are logged under the tag "AdActivity".
 */
public class AdActivity {
    private static final String TAG = "AdActivity";
    private static boolean bannerShown, interstitialReady, rewardInterstitialReady, videoReady;

    public static void AdInit(Activity activity) { Log.d(TAG, "AdInit"); }

    public static void ShowBanner(Activity activity) { bannerShown = true; Log.d(TAG, "banner shown"); }
    public static void HideBanner(Activity activity) { bannerShown = false; Log.d(TAG, "banner hidden"); }
    public static boolean isBannerShown() { return bannerShown; }

    public static void LoadInterstitialAd(Activity activity) { interstitialReady = true; }
    public static boolean IsInterstitialAdReady(Activity activity) { return interstitialReady; }
    public static void ShowInterstitialAd(Activity activity) { show("interstitial", interstitialReady); interstitialReady = false; }

    public static void LoadRewardInterstitialAd(Activity activity) { rewardInterstitialReady = true; }
    public static boolean IsRewardInterstitialAdReady(Activity activity) { return rewardInterstitialReady; }
    public static void ShowRewardInterstitialAd(Activity activity) { show("reward interstitial", rewardInterstitialReady); rewardInterstitialReady = false; }

    public static void LoadVideoAd(Activity activity) { videoReady = true; }
    public static boolean IsVideoAdReady(Activity activity) { return videoReady; }
    public static void ShowVideoAd(Activity activity) { show("video", videoReady); videoReady = false; }

    /** Logs the ad as shown where it is ready; either way its caller marks it not ready. */
    private static void show(String ad, boolean ready) {
        Log.d(TAG, ready ? "show " + ad : ad + " not ready");
    }

    public static void GameAnalytics(Activity activity, String eventData, String area, String itemId) {
        Log.d(TAG, "GameAnalytics " + eventData + " " + area + " " + itemId);
    }

    public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
}
