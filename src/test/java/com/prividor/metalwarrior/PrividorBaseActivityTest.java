/*
 * Drives PrividorBaseActivity under Robolectric as the game would. Each test first calls
 * UnityEngineConsole.launch, which runs the splash, idles the main looper for one second and
 * builds the game activity from the intent the splash started. It then calls the activity's public
 * methods and checks what reached Sdk, AdActivity and Leaderboard by reading back the lines they
 * log under their tags through logs. ShadowLog is cleared before any step whose log is compared as
 * a whole list, because launch has already left entries of its own.
 */
package com.prividor.metalwarrior;

import static android.os.Looper.getMainLooper;
import static com.prividor.metalwarrior.UnityEngineConsole.launch;
import static com.prividor.metalwarrior.UnityEngineConsole.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrividorBaseActivityTest {

    @Test
    public void splashEndsInTheGameActivity() {
        PrividorBaseActivity game = launch().get();
        // The static field must hold the very instance that was built, since assertSame compares
        // identity and not equality.
        assertSame(game, PrividorBaseActivity.activity);
        assertTrue(game.getIntent().getComponent().getClassName().endsWith("PrividorBaseActivity"));
    }

    @Test
    public void configIsReadFromTheAsset() {
        PrividorBaseActivity game = launch().get();
        // The config asset holds exactly this text here; a key missing from it must give null, not
        // an empty string or an exception.
        assertEquals("{\"channel\":\"quicksdk\"}", game.GetAllDataConfig());
        assertEquals("quicksdk", game.GetDataConfig("channel"));
        assertNull(game.GetDataConfig("nothing"));
    }

    @Test
    public void permissionsAreRequestedUntilGranted() {
        PrividorBaseActivity game = launch().get();
        // Only READ_PHONE_STATE is granted at first, so the check must fail. The request that
        // follows must then name WRITE_EXTERNAL_STORAGE alone, under request code 1001.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(game.isAllPermissionsAllowed());
        game.checkPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(game.isAllPermissionsAllowed());
        // Cleared so that the single line left is the one Sdk logs for the forwarded result, and
        // Sdk logs only the request code.
        ShadowLog.clear();
        game.onRequestPermissionsResult(1001, request.requestedPermissions, new int[] {0});
        assertEquals(Arrays.asList("onRequestPermissionsResult 1001"), logs("QuickSDK"));
    }

    @Test
    public void lifecycleAndNewIntentsReachTheSdk() {
        ActivityController<PrividorBaseActivity> controller = launch();
        // Launch has already logged onCreate, onStart and onResume; clearing here keeps only what
        // the steps below cause.
        ShadowLog.clear();
        controller.newIntent(new Intent("com.prividor.metalwarrior.NEW"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        // The expected list follows this chain: the restart after stop logs onRestart, then
        // onStart and onResume, before the second pause. Sdk logs RESULT_OK as -1.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        List<String> expected = Arrays.asList("onNewIntent com.prividor.metalwarrior.NEW", "onActivityResult 7 -1",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy");
        assertEquals(expected, logs("QuickSDK"));
    }

    @Test
    public void adsAreReadyFromLoadToShow() {
        PrividorBaseActivity game = launch().get();
        // Each ad kind must be ready after its load and not after its show, because AdActivity
        // clears the flag whenever that ad is shown.
        game.LoadInterstitialAd();
        assertTrue(game.IsInterstitialAdReady());
        game.ShowInterstitialAd();
        assertFalse(game.IsInterstitialAdReady());
        game.LoadRewardInterstitialAd();
        assertTrue(game.IsRewardInterstitialAdReady());
        game.ShowRewardInterstitialAd();
        assertFalse(game.IsRewardInterstitialAdReady());
        game.LoadVideoAd();
        assertTrue(game.IsVideoAdReady());
        game.ShowVideoAd();
        assertFalse(game.IsVideoAdReady());

        game.ShowBanner();
        assertTrue(AdActivity.isBannerShown());
        game.HideBanner();
        assertFalse(AdActivity.isBannerShown());
        // The three arguments must reach AdActivity in this order, and its last log line joins
        // them with single spaces.
        game.GameAnalytics("level_start", "1", "sword");
        List<String> ads = logs("AdActivity");
        assertEquals("GameAnalytics level_start 1 sword", ads.get(ads.size() - 1));
    }

    @Test
    public void leaderboardsTakeScoresAfterLogin() {
        PrividorBaseActivity game = launch().get();
        // Leaderboard starts signed out, and LoginGoogle(true) must reach its Login. Its TreeMap
        // and TreeSet then print the stored score and achievement as {top=42} and [first].
        assertFalse(game.IsGoogleSignedIn());
        game.LoginGoogle(true);
        assertTrue(game.IsGoogleSignedIn());
        game.PostScoreToLeaderboard("top", 42);
        game.UnlockAchievement("first");
        game.ShowAllLeaderboardsUI();
        List<String> shown = logs("Leaderboard");
        assertEquals("leaderboards {top=42} achievements [first]", shown.get(shown.size() - 1));
    }

    @Test
    public void idIsStableAndShowExitEndsTheProcessTwoSecondsLater() {
        PrividorBaseActivity game = launch().get();
        // GetID must have the 8-4-4-4-12 lowercase hexadecimal layout of a UUID string and return
        // the same value on every call.
        assertTrue(game.GetID().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(game.GetID(), game.GetID());

        game.showExit();
        // showExit must end the process through a delayed task on the main looper. Idling 1999 ms
        // runs no exit, and the one millisecond more reaches the 2000 ms mark, where ExitTrap
        // catches System.exit.
        assertFalse(ExitTrap.exits(() -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999))));
        assertTrue(ExitTrap.exits(() -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))));
    }
}
