/*
 * Singleton that holds ad objects under caller-chosen integer indexes and drives them from one
 * Activity. init reads the adid and debug values from the application's manifest metadata only on
 * its first call, but it stores the activity and empties the ad table on every call. initAd builds
 * an ad through AdFactory with that app id and attaches the current listener, so init and
 * setAdListener must come before it. loadAd and showAd look the ad up by index and do nothing if
 * it is missing.
 */
package com.zendavan.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zendavan.sdk.ads.AdFactory;
import com.zendavan.sdk.ads.AdType;
import com.zendavan.sdk.ads.Ads;
import com.zendavan.sdk.ads.IAdListener;

import java.util.HashMap;

public class AdsManager {
    private static volatile AdsManager _adsManager;

    private Activity _activity  = null;
    private HashMap<Integer, Ads> _allAds = new HashMap<Integer, Ads>();

    private boolean _isInit = false;
    private IAdListener _adListener = null;
    private String _appId = "";
    private boolean _debug = false;

    private AdsManager(){}
    /**
     * Double-checked locking; the volatile field stops other threads from seeing a partly built
     * instance.
     */
    public static AdsManager getInstance(){
        if(_adsManager == null){
            synchronized (AdsManager.class){
                if(_adsManager == null){
                    _adsManager = new AdsManager();
                }
            }
        }
        return _adsManager;
    }

    public void init(Activity activity, String token){

        if(!_isInit){
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null"; if metaData itself is
                // absent, the exception is swallowed and the app id stays empty.
                _appId = String.valueOf(applicationInfo.metaData.get("adid"));
                _debug = applicationInfo.metaData.getBoolean("debug");
            }
            catch (Exception ex) {

            }
        }
        _activity = activity;
        // Clearing here drops any ads registered before a repeated init.
        _allAds.clear();
        _isInit = true;
    }

    public void initAd(int index, int type, String code){
        Log.i("AdsManager", "initAd ad " + index + " " + type + " " + code + " " + _appId);
        Ads ad = AdFactory.CreateAd(index, AdType.CastFromInteger(type), code, _appId);
        if(ad != null){
            // The listener is copied into the ad now, so a later setAdListener does not reach ads
            // that already exist.
            ad.setListener(_adListener);
            _allAds.put(index, ad);
        }
        else{
            Log.i("AdsManager", "create ad failed");
        }
    }

    public void loadAd(int index){
        Ads ad = _allAds.get(index);
        if(ad != null) {
            ad.Load(_activity);
        }
    }



    public void showAd(int index){
       if(_activity != null){
           _activity.runOnUiThread(new Runnable() {
               // This lookup runs on the calling thread when the Runnable is built; only Show runs
               // on the UI thread.
               Ads ad = _allAds.get(index);
               @Override
               public void run() {
                   if(ad != null) {
                       ad.Show(_activity);
                   }
               }
           });
       }
    }

    public void setAdListener(IAdListener adListener){
        _adListener = adListener;
    }
}
