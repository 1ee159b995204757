// Stand-in for the Egret native launcher's activity.
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * Creates launcher during onCreate; null before then.
 */
public class NativeActivity extends Activity {
    public NativeLauncher launcher;
    public NativeCallback progressCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("Egret launcher: " + getClass().getName() + " created");
        launcher = new NativeLauncher(this);
    }
}
