/*
 * Base for an ad unit: subclasses load and show an ad for an Activity and report progress through
 * the protected hooks, which forward the index, ad id and data to one optional IAdListener. States
 * and options are sent as ordinals, so reordering AdState or AdOption changes the numbers
 * listeners receive.
 */
package com.zendavan.sdk.ads;

import android.app.Activity;
import android.util.Log;

public abstract class Ads {
    private IAdListener _callback;
    private String _adId = "";   //广告位id
    private String _appId = "";      //媒体id
    private int _index = -1;      //广告索引

    public Ads(int index, String adId, String appId) {
        _index = index;
        _adId = adId;
        _appId = appId;
    }

    public abstract AdType type();
    public abstract void Load(Activity activity);
    public abstract void Show(Activity activity);

    public String getAdId() { return _adId; }
    public String getAppId() { return _appId; }
    public int getIndex() { return _index; }

    /**
     * Replaces any earlier listener; null silences every callback.
     */
    public void setListener(IAdListener callback) {
        _callback = callback;
    }

    protected void onStateModify(AdState state) {
        // The change is logged even when no listener is set.
        Log.e("AdsManager", "ad state modify " + _index + " " + _adId + " " + state);
        if (_callback != null) {
            _callback.onStateModify(_index, _adId, state.ordinal());
        }
    }

    protected void onAdOption(AdOption opt) {
        if (_callback != null) {
            _callback.onAdOption(_index, _adId, opt.ordinal());
        }
    }

    protected void onVerifyReward(boolean verify, int rewardAmount, String rewardName) {
        if (_callback != null) {
            _callback.onRewardVerify(_index, _adId, verify, rewardAmount, rewardName);
        }
    }
}
