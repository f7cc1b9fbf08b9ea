/*
 * Runs UnityAdsModule under Robolectric against the stub SDK and engine, with every call the
 * module makes into its natives recorded as a string in the shared list calls. Each test starts
 * with the module's static flags reset and a new AppActivity, whose creation registers the
 * activity with the module. Tests either drive the module's static API or take its SDK listener by
 * reflection and fire callbacks directly. They then advance the main looper, because a cancel
 * after hide is posted there with a delay.
 */
package com.tornevel.UnityAdsModule;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.ads.android.IUnityAdsListener;

import java.util.ArrayList;
import java.util.List;

import jp.cq.app.fatninjya.us.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Plays the game's C++ side: calls the module's static methods and writes down its three natives. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tornevel", shadows = UnityAdsModuleTest.GameNatives.class)
public class UnityAdsModuleTest {
    /**
     * This list is static because the shadow methods are static; startApp clears it so each test
     * sees only its own calls.
     */
    static final List<String> calls = new ArrayList<>();

    @Implements(UnityAdsModule.class)
    public static class GameNatives {
        @Implementation
        protected static void onVideoCompletedSuccess() { calls.add("success"); }

        @Implementation
        protected static void onVideoEnabled(boolean bEnabled) { calls.add("enabled " + bEnabled); }

        @Implementation
        protected static void onVideoCancel() { calls.add("cancel"); }
    }

    private AppActivity activity;

    @Before
    public void startApp() {
        // The module's statics outlive a test in this sandbox: begin each as a fresh process would.
        ReflectionHelpers.setStaticField(UnityAdsModule.class, "_bFetchCompleted", false);
        ReflectionHelpers.setStaticField(UnityAdsModule.class, "_bWaitingCompletion", false);
        calls.clear();
        // setup() runs onCreate, which is where AppActivity passes itself to the module.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static IUnityAdsListener sdkListener() {
        // Reads the module's private listener so a test can send callbacks the stub UnityAds never
        // sends, such as a skipped video.
        return ReflectionHelpers.getStaticField(UnityAdsModule.class, "AdListener");
    }

    @Test
    public void startHandsTheActivityToTheModule() {
        assertSame(activity, UnityAdsModule._main);
    }

    @Test
    public void rewardedVideoRound() {
        UnityAdsModule.init("1234567");
        // A non-empty ID makes the stub fetch succeed, so the module reports enabled true.
        UnityAdsModule.checkShowMovie();
        assertEquals(List.of("enabled true"), calls);
        UnityAdsModule.showMovie();
        assertEquals(List.of("enabled true", "success"), calls);
        // After a completed video, hide must add nothing, even once the 100 ms delay has passed.
        UnityAdsModule.hideMovie();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(List.of("enabled true", "success"), calls);
    }

    @Test
    public void withoutFetchNothingIsShown() {
        assertNothingShown();
        // An empty ID makes the stub report a failed fetch, which must leave the module as if it
        // had never been set up.
        UnityAdsModule.init("");
        assertNothingShown();
    }

    private static void assertNothingShown() {
        calls.clear();
        UnityAdsModule.checkShowMovie();
        UnityAdsModule.showMovie();
        UnityAdsModule.hideMovie();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // Only checkShowMovie reaches a native here; without a completed fetch, showMovie and
        // hideMovie add nothing.
        assertEquals(List.of("enabled false"), calls);
    }

    @Test
    public void skippedVideoIsACancel() {
        IUnityAdsListener sdk = sdkListener();
        sdk.onVideoStarted();
        // Because skipped is true, this completion is reported as a cancel and not as a success.
        sdk.onVideoCompleted("video", true);
        sdk.onHide();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void hideWithoutCompletionCancelsAfter100ms() {
        IUnityAdsListener sdk = sdkListener();
        sdk.onVideoStarted();
        sdk.onHide();
        // Nothing has fired at 99 ms; one more millisecond runs the delayed cancel, which pins the
        // delay at 100 ms.
        ShadowLooper.idleMainLooper(99, MILLISECONDS);
        assertEquals(List.of(), calls);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(List.of("cancel"), calls);
    }
}
