/*
 * Produces a device identifier and keeps it both in a static cache and in private shared
 * preferences. getDeviceId tries the memory cache, then the stored value, then builds an ID from
 * the Android ID plus brand and model, and as a last resort uses a random UUID. Whatever it builds
 * has its spaces removed and is written back, so later calls return the same string. getBrand and
 * getModel just pass through the Build fields.
 */
package com.zendavan.devicehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceHelper {
    private static final String CONF_NAME = "DEVICE_CONF_ONLY";
    private static final String DEVICE_KEY = "DEVICE_ID_KEY";
    /**
     * Empty means not loaded yet; the disk read can also leave null here, which TextUtils.isEmpty
     * also treats as empty.
     */
    private static String _deviceId = "";


    public static String getDeviceId(Context context){
        if(!TextUtils.isEmpty(_deviceId)){
            return _deviceId;
        }
        _deviceId = getDeviceIdFormDisk(context);
        if(!TextUtils.isEmpty(_deviceId)) {
            return _deviceId;
        }
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                _deviceId = androidId;
                if(!TextUtils.isEmpty(Build.BRAND)) {
                    _deviceId += Build.BRAND;
                }
                if(!TextUtils.isEmpty(Build.MODEL)) {
                    _deviceId += Build.MODEL;
                }
            }
        }
        catch (Exception e){
        }
        // Reached when nothing was stored and the Android ID was empty or its lookup threw.
        if(TextUtils.isEmpty(_deviceId)){
            _deviceId = getUUID(context);
        }
        // Example: Android ID abc123, brand Xiaomi and model Redmi Note 8 give abc123XiaomiRedmi
        // Note 8, which is stored as abc123XiaomiRedmiNote8.
        _deviceId = _deviceId.replaceAll(" ", "");
        saveDeviceId(_deviceId, context);
        return _deviceId;
    }

    public static String getBrand(){
        return Build.BRAND;
    }

    public static String getModel(){
        return Build.MODEL;
    }

    private static String getUUID(Context context){
        return "uid:" + UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
    }

    private static void saveDeviceId(String deviceId, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(CONF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(DEVICE_KEY, deviceId);
        // commit writes synchronously, so the ID is on disk before getDeviceId returns.
        editor.commit();
    }

    private static String getDeviceIdFormDisk(Context context){
        SharedPreferences preferences = context.getSharedPreferences(CONF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(DEVICE_KEY, null);
    }
}
