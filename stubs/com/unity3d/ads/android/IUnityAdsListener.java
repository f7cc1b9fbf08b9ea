// Stand-in for the Unity Ads 1.x SDK's listener: the callbacks UnityAdsModule implements.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onVideoCompleted(String itemKey, boolean skipped);
    void onFetchCompleted();
    void onFetchFailed();
    void onShow();
    void onHide();
    void onVideoStarted();
}
