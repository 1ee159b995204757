/*
 * Robolectric tests that start the app as Android would and check it against the stubbed Xiaomi
 * SDK and Egret launcher. Each test calls launch for a new activity, then reads the launcher's
 * recorded lists: states for load states and received for messages sent to the game. Login tests
 * first set the account on the MiCommplatform singleton that the application's Init created.
 */
package com.lanvodex.Bearjoy.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final List<String> STARTED =
            Arrays.asList("requestingRuntime", "loadingRuntime", "loadingGame", "gameStarted");

    /**
     * Resolves the activity from the manifest's launch intent rather than naming MainActivity, so
     * the cast also checks that the launch entry is MainActivity; setup() runs create through
     * resume.
     */
    private static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        assertTrue(activity.getApplication() instanceof MiAppApplication);
        // assertSame requires Init to have been given the very MiAppInfo object the application
        // keeps statically, not a copy.
        assertSame(MiAppApplication.appInfo, MiCommplatform.getInstance().appInfo);
        assertSame(activity.findViewById(R.id.rootLayout), activity.launcher.rootLayout);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.launcher.externalInterfaces.keySet().containsAll(Arrays.asList("checkLogin", "pay")));
        // The list must match exactly: loadRuntime reports three states and startRuntime adds
        // gameStarted, so a repeated start would fail here.
        assertEquals(STARTED, activity.launcher.states);
    }

    @Test
    public void retryLoadsAgainAfterOneSecondAndOtherStatesDoNothing() throws Exception {
        NativeLauncher launcher = launch().launcher;
        launcher.report("loadRuntimeFailed");
        launcher.report("retryRequestingRuntime");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // Four startup states plus the two reported above make 6; at 999 ms the retry has not run
        // yet.
        assertEquals(6, launcher.states.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // One more millisecond reaches 1000 ms, and the reload appends the four startup states
        // again at indices 6 to 9.
        assertEquals(STARTED, launcher.states.subList(6, launcher.states.size()));
    }

    @Test
    public void loginSendsTheChannelThenTheAccount() throws Exception {
        NativeLauncher launcher = launch().launcher;
        // Set before the call because the stub's miLogin reads the account when called; left null
        // it answers -1.
        MiCommplatform.getInstance().signedInAccount = new MiAccountInfo("1001", "s1", "Bear");
        launcher.callFromGame("checkLogin", "");
        // Entries are "name message"; "dataSyn" is 7 characters, so the JSON starts after the
        // space at index 8.
        assertEquals(Arrays.asList("checkLoginDone xiaomi", "dataSyn"), Arrays.asList(
                launcher.received.get(0), launcher.received.get(1).substring(0, 7)));
        JSONObject json = new JSONObject(launcher.received.get(1).substring(8));
        assertEquals("s1 1001 Bear", json.get("session") + " " + json.get("uId") + " " + json.get("uName"));
    }

    @Test
    public void failedLoginSendsNoAccount() throws Exception {
        NativeLauncher launcher = launch().launcher;
        launcher.callFromGame("checkLogin", "");
        // With no account signed in, only the channel reply is sent.
        assertEquals(Arrays.asList("checkLoginDone xiaomi"), launcher.received);
    }

    @Test
    public void payPrintsItsParameters() throws Exception {
        NativeLauncher launcher = launch().launcher;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured because pay's only visible effect is what it prints.
        System.setOut(new PrintStream(printed));
        launcher.callFromGame("pay", "{\"amount\":6}");
        System.setOut(out);
        assertTrue(printed.toString().contains("Egret Launcher pay{\"amount\":6}"));
    }
}
