// Stand-in for the Xiaomi game-center SDK: no server is reached. miLogin answers with the account
// signed in on the device, which the device's side (a test or the start run) sets.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    public final MiAppInfo appInfo;
    public MiAccountInfo signedInAccount;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        System.out.println("Xiaomi SDK: initialised by " + context.getClass().getName());
        instance = new MiCommplatform(appInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // With no account signed in, the answer is that of a cancelled login.
        listener.finishLoginProcess(signedInAccount == null ? -1 : 0, signedInAccount);
    }
}
