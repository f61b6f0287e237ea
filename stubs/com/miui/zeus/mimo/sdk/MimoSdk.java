package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/** Stand-in for Xiaomi's ad SDK, which is a service and is not rebuilt: init needs an app id. */
public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onSdkInitFailed();
        } else {
            listener.onSdkInitSuccess();
        }
    }
}
