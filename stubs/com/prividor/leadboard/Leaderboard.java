package com.prividor.leadboard;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the Google Play Games bridge that PrividorBaseActivity calls by name: no service is
 * reached. Login signs the player in, scores are kept per leaderboard id and unlocked achievements
 * by id; what the UI would show is logged under the tag "Leaderboard".
 */
public class Leaderboard {
    private static final String TAG = "Leaderboard";
    private static boolean signedIn;
    private static final Map<String, Integer> scores = new TreeMap<>();
    private static final Set<String> achievements = new TreeSet<>();

    public static void Login(Activity activity, boolean silent) {
        signedIn = true;
        Log.d(TAG, "Login silent=" + silent);
    }

    public static boolean isSignedIn(Activity activity) {
        return signedIn;
    }

    public static void PostScoreToLeaderboard(String leaderboardId, int score) {
        scores.put(leaderboardId, score);
    }

    public static void UnlockAchievement(String achievement) {
        achievements.add(achievement);
    }

    public static void ShowAllLeaderboardsUI(Activity activity) {
        Log.d(TAG, "leaderboards " + scores + " achievements " + achievements);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }
}
