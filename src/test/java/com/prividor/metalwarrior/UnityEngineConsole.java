package com.prividor.metalwarrior;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: Robolectric hosts Android and this class plays the Unity engine. SplashActivity is
 * launched and followed into PrividorBaseActivity; then each line of standard input calls a
 * public method of that activity, e.g. "SDKInit 1234 abcd" or "GetDataConfig channel", and what
 * it returned, each message sent to the game and what the stand-ins log are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityEngineConsole {
    /** The tags the stand-ins in stubs/ log under, so that what reaches them is shown too. */
    private static final List<String> STAND_INS = Arrays.asList("QuickSDK", "AdActivity", "Leaderboard");

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityEngineConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the app as Android does and lets the splash hand on to the game's activity. */
    static ActivityController<PrividorBaseActivity> launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(PrividorBaseActivity.class, next).setup();
    }

    /** The messages that have reached the game so far. */
    static List<String> unityMessages() {
        return logs(UnityPlayer.TAG);
    }

    /** What has been logged under the tag so far. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void play() throws Exception {
        PrividorBaseActivity game = launch().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shown = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] call = line.trim().split("\\s+", 2);
            Method method = find(call[0]);
            if (method == null) {
                System.out.println("unknown method: " + call[0]);
                continue;
            }
            Object[] values = convert(method.getParameterTypes(), call.length > 1 ? call[1] : "");
            if (values == null) {
                System.out.println(call[0] + ": wrong arguments for " + method);
                continue;
            }
            Object returned = method.invoke(game, values);
            shadowOf(getMainLooper()).runToEndOfTasks();
            if (method.getReturnType() != void.class) {
                System.out.println(call[0] + " returned " + returned);
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; shown < logs.size(); shown++) {
                ShadowLog.LogItem item = logs.get(shown);
                if (item.tag.equals(UnityPlayer.TAG)) {
                    System.out.println("UnitySendMessage " + item.msg);
                } else if (STAND_INS.contains(item.tag)) {
                    System.out.println(item.tag + ": " + item.msg);
                }
            }
        }
    }

    private static Method find(String name) {
        for (Method method : PrividorBaseActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /** The arguments as the parameter types take them; the whole text for one string. */
    private static Object[] convert(Class<?>[] types, String text) {
        if (types.length == 1 && types[0] == String.class) {
            return new Object[] {text};
        }
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        if (words.length != types.length) {
            return null;
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                values[i] = Integer.parseInt(words[i]);
            } else if (types[i] == boolean.class) {
                values[i] = Boolean.parseBoolean(words[i]);
            } else {
                values[i] = words[i];
            }
        }
        return values;
    }
}
