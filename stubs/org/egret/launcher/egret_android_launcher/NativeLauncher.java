// Stand-in for the Egret native launcher: no runtime is downloaded and no game script runs. It
// reports the load states and prints what the game is sent; the game's side (a test or the start
// run) calls the kept interfaces through callFromGame, as the game's script would.
package org.egret.launcher.egret_android_launcher;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class NativeLauncher {
    public int closeLoadingViewAutomatically, clearGameCache, logLevel;
    public FrameLayout rootLayout;
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    public final List<String> states = new ArrayList<>();
    /** What the game was sent: "name message". */
    public final List<String> received = new ArrayList<>();
    private final NativeActivity activity;

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface externalInterface) {
        externalInterfaces.put(name, externalInterface);
    }

    public void callExternalInterface(String name, String message) {
        System.out.println("Egret launcher: game received " + name + " " + message);
        received.add(name + " " + message);
    }

    public void callFromGame(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }

    public void loadRuntime(String token) {
        report("requestingRuntime");
        report("loadingRuntime");
        report("loadingGame");
    }

    public void startRuntime(boolean immediately) {
        report("gameStarted");
    }

    public void report(String state) {
        System.out.println("Egret launcher: state " + state);
        states.add(state);
        activity.progressCallback.onCallback(state, 0);
    }
}
