/*
 * Builds the Xiaomi app info at process start, before any activity runs, and initialises the SDK
 * with it so later logins can use it.
 */
package com.lanvodex.Bearjoy.mi;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiAppApplication extends Application {
    public static MiAppInfo appInfo;
    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
    appInfo.setAppId("YOUR_APP_ID"); // TODO App ID
        appInfo.setAppKey("YOUR_APP_KEY"); // TODO App Key

        MiCommplatform.Init(this, appInfo); // 注册必须有：初始化SDK
    }
}
