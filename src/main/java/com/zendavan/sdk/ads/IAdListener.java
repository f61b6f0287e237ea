/*
 * Receives ad state changes, user actions and reward results, each tagged with the ad's index and
 * id.
 */
package com.zendavan.sdk.ads;

public interface IAdListener {
    void onStateModify(int index, String adId, int cmd);
    void onAdOption(int index, String adId, int option);
    void onRewardVerify(int index, String adId, boolean isVerified, int rewardAmount, String rewardName);
}
