package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for Xiaomi's game-center sign-in SDK, which is a service and is not rebuilt. It knows one
 * local account, whose uid is made once per process, and answers on the main thread as the SDK does.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private static final String localUid = UUID.randomUUID().toString();
    private static MiAppInfo appInfo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        appInfo = info;
        instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Code 0 with the local account after Init; -102 (not initialised) before it. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final boolean inited = appInfo != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (inited) {
                    listener.finishLoginProcess(0, new MiAccountInfo(localUid));
                } else {
                    listener.finishLoginProcess(-102, null);
                }
            }
        });
    }
}
