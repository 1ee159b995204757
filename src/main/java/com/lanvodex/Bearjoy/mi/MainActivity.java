/*
 * Hosts the Egret game launcher and links the game to the Xiaomi login. onCreate attaches the
 * loading view, registers the native calls the game can make, installs a progress callback and
 * then starts loading the runtime with the token. The callback starts the game once loading
 * reaches the game stage, and it reloads after one second when a retry is reported. A "checkLogin"
 * call from the game replies with the channel name and opens the Xiaomi login. The result arrives
 * in finishLoginProcess, which forwards the session and user data to the game through "dataSyn". A
 * "pay" call only logs its message.
 */
package com.lanvodex.Bearjoy.mi;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public class MainActivity extends NativeActivity implements OnLoginProcessListener{
    /**
     * This token is passed to every loadRuntime call, both the first one and each delayed retry.
     */
    private final String token="YOUR_EGRET_TOKEN";//此处TOKEN由开发者自行填写，此处仅供参考
    private final boolean showFPS=true;//是否显示FPS
    private FrameLayout rootLayout=null;
    /**
     * Created when the activity is constructed, so it posts the delayed retries to that thread's
     * looper.
     */
    private Handler handler=new Handler();
    /**
     * Stays null until a login reports code 0.
     */
    private MiAccountInfo accountInfo;
    private String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout=findViewById(R.id.rootLayout);
        
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //将rootLayout初始化后传给launcher，以便放置loading界面
        launcher.initViews(rootLayout);
        // Registered before loadRuntime is called at the end of onCreate, so the game's calls have
        // handlers from the start.
        setExternalInterfaces();
        //可选参数：当游戏加载完成后，Launcher是否主动隐藏“加载中”的提示（若自行处理，可不设置此值）
        launcher.closeLoadingViewAutomatically=1;
        //可选参数：是否清理已下载的资源（会导致游戏运行失败，请调试使用，发布时设置为false）
        launcher.clearGameCache=0;
        //可选参数：日志级别（Launcher发生错误时的信息都可以从这里发出。如果连Launcher都无法开始加载游戏，那么这个引擎是无法在你的手机上运行的）
        launcher.logLevel=2;
        //可选参数：处理加载过程中的各种状态
        progressCallback=new NativeCallback() {
            @Override
            public void onCallback(String name, int progress) {
                switch (name){

                    case "requestingRuntime":

                        break;
                    case "loadingRuntime":

                        break;
                    case "loadingGame":

                        // Starts the game as soon as the game-loading stage is reported, without
                        // waiting for any later state.
                        launcher.startRuntime(true);//立即启动游戏
                        break;
                    case "loadRuntimeFailed":

                        break;
                    case "retryRequestingRuntime":

                        //若遇到加载失败的情况，1秒后自动重试
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each retry status schedules one fresh load with no limit, so
                                // repeated failures keep retrying every second.
                                launcher.loadRuntime(token);
                            }
                        }, 1000);
                        break;
                    case "gameStarted":

                        break;

                }
            }
        };
        //加载运行时
        launcher.loadRuntime(token);

    }

    //设置该页面的调用者外部接口
    private void setExternalInterfaces(){
        launcher.setExternalInterface("checkLogin", new INativePlayer.INativeInterface() {//通知游戏渠道并发起小米登录
             @Override
             public void callback(String message) {
                // The channel name is sent before login starts, so the game gets it even if the
                // login later fails.
                launcher.callExternalInterface("checkLoginDone", "xiaomi");
                // This activity is both the context and the listener, so the result comes back to
                // finishLoginProcess.
                MiCommplatform.getInstance().miLogin(MainActivity.this, MainActivity.this);
                
             }
        });
        
        launcher.setExternalInterface("pay", new INativePlayer.INativeInterface() {//支付接口，目前仅输出参数
             @Override
             public void callback(String message) {
                // The same message goes to logcat and to standard output, and nothing else is done
                // with it.
                Log.d("Egret Launcher pay",message);
                System.out.println("Egret Launcher pay" + message);
             }
        });
    }

    //小米登录后返回信息
    @Override
    public void finishLoginProcess(int code, MiAccountInfo info) {
       // Any non-zero code is ignored, which keeps any earlier account and session and sends
       // nothing to the game.
       if(code == 0) {
            accountInfo = info;
            session = info.getSessionId();
            Log.d("Egret Launcher login","success");
            System.out.println("Egret Launcher uId" + accountInfo.getUid());
            System.out.println("Egret Launcher nickname" + accountInfo.getNikename());
            
            //将登录信息传给游戏
            HashMap<String,Object> loginMap = new HashMap<String,Object>();
                loginMap.put("session", session);
                loginMap.put("uId", accountInfo.getUid());
                loginMap.put("uName", info.getNikename());
            // This produces a JSON object with the keys session, uId and uName. A HashMap does not
            // fix their order.
            JSONObject json = new JSONObject(loginMap);
            launcher.callExternalInterface("dataSyn", json.toString());
        }
        
    }

}
