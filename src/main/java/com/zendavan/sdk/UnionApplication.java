/*
 * Application subclass that sets up the Xiaomi game-center SDK and the Mimo ad SDK when the
 * process starts. onCreate enables multidex, builds a MiAppInfo from the id and key in Constants,
 * initializes MiCommplatform with it, then initializes MimoSdk with the same app id. Both SDKs
 * report back through listeners that only write verbose log lines under Constants.TAG, so init
 * failures show up only in the log.
 */
package com.zendavan.sdk;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class UnionApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        // 登录参数设置。
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.app_id);
        appInfo.setAppKey(Constants.app_key);

        // 登录初始化。
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int returnCode) {
                Log.v(Constants.TAG,"finishInitProcess");
            }

            @Override
            public void onMiSplashEnd() {
                Log.v(Constants.TAG,"onMiSplashEnd");
            }
        });

        // Called directly from onCreate, not from the game-center init callback.
        MimoSdk.init(this, Constants.app_id, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.v(Constants.TAG,"onSdkInitSuccess");
            }

            @Override
            public void onSdkInitFailed() {
                Log.v(Constants.TAG,"onSdkInitFailed");

            }
        });
    }
}
