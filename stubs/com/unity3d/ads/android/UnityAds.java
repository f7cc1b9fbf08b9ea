// Stand-in for the Unity Ads 1.x SDK, no network: a fetch succeeds for any non-empty game ID,
// and a shown video plays to its end at once.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        fetched = !gameId.isEmpty();
        // This stub calls the listener synchronously inside init, unlike the real SDK, which
        // fetches asynchronously.
        if (fetched) listener.onFetchCompleted();
        else listener.onFetchFailed();
    }

    public static boolean canShow() {
        return fetched;
    }

    public static void show() {
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("video", false);
    }

    public static void hide() {
        listener.onHide();
    }
}
