package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the ad SDK's reward video callbacks. */
public interface MimoRewardVideoListener {
    void onStimulateSuccess();

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdLoaded(int size);
}
