/*
 * Wraps a reward-video worker from the Mimo SDK: Load creates it for the ad id, registers this
 * object as its listener and starts loading; Show plays it. Worker callbacks are translated into
 * Ads hooks: start to WillPlay, pause to Pause, completion to Complete, load to Loaded, failure to
 * Error, click to ClickBar, dismissal to Closed, and reward success to a verified reward of 0 with
 * an empty name. Show relies on Load having set adWorker; otherwise its catch reports Error and
 * Closed.
 */
package com.zendavan.sdk.ads;

import android.app.Activity;
import android.util.Log;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public class RewardVideoAd extends Ads implements MimoRewardVideoListener {

    private final static String TAG = "RewardVideoAd";
    public RewardVideoAd(int index, String unit_id, String extra) {
        super(index, unit_id, extra);
    }

    /**
     * Stays null until Load succeeds; the callbacks below read it for their log lines.
     */
    private IRewardVideoAdWorker adWorker = null;

    @Override
    public void Load(Activity activity) {
        try {
            adWorker = AdWorkerFactory.getRewardVideoAdWorker(activity, getAdId(),
                    com.xiaomi.ad.common.pojo.AdType.AD_REWARDED_VIDEO);
            adWorker.setListener(this);
            adWorker.load();
            // Loading is reported only after load() returns without throwing; any exception
            // reports Error instead.
            onStateModify(AdState.Loading);
        }catch (Exception e) {
            Log.v("xiaomi_channel", e.getMessage());
            onStateModify(AdState.Error);
        }
    }

    @Override
    public void Show(Activity activity) {
        try {
            adWorker.show();
        }catch (Exception e) {
            Log.v("xiaomi_channel", e.getMessage());
            onStateModify(AdState.Error);
            // Closed follows Error, so the listener sees the ad both fail and close.
            onAdOption(AdOption.Closed);
        }
    }

    @Override
    public AdType type() {
        return AdType.RewardVideo;
    }

    @Override
    public void onStimulateSuccess() {
        Log.v("xiaomi_channel", "onStimulateSuccess status = " + adWorker.getVideoStatus());
        // The reward is reported as verified with no amount or name.
        onVerifyReward(true, 0, "");
    }

    @Override
    public void onVideoStart() {
        Log.v("xiaomi_channel", "onVideoStart status = " + adWorker.getVideoStatus());
        onStateModify(AdState.WillPlay);
    }

    @Override
    public void onVideoPause() {
        Log.v("xiaomi_channel", "onVideoPause status = " + adWorker.getVideoStatus());
        onStateModify(AdState.Pause);
    }

    @Override
    public void onVideoComplete() {
        Log.v("xiaomi_channel", "onVideoComplete status = " + adWorker.getVideoStatus());
        onStateModify(AdState.Complete);
    }

    @Override
    public void onAdPresent() {
        // Presentation is only logged; no state or option reaches the listener.
        Log.v("xiaomi_channel", "onAdPresent status = " + adWorker.getVideoStatus());
    }

    @Override
    public void onAdClick() {
        Log.v("xiaomi_channel", "onAdClick status = " + adWorker.getVideoStatus());
        onAdOption(AdOption.ClickBar);
    }

    @Override
    public void onAdDismissed() {
        Log.v("xiaomi_channel", "onAdDismissed status = " + adWorker.getVideoStatus());
        onAdOption(AdOption.Closed);
    }

    @Override
    public void onAdFailed(String msg) {
        Log.v("xiaomi_channel", "onAdFailed isReady = " + adWorker.isReady() + " msg: " + msg);
        onStateModify(AdState.Error);
    }

    @Override
    public void onAdLoaded(int size) {
        Log.v("xiaomi_channel", "onAdLoaded isReady = " + adWorker.isReady() + " size: " + size);
        onStateModify(AdState.Loaded);
    }
}
