// Stand-in for the Egret native launcher's load-state callback.
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String name, int progress);
}
