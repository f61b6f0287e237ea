/*
 * Runs the game's call sequence once against the stubs: channel init, login and logout, then the
 * device id, then ad init and a load and show of two ads, printing every callback. Each idle runs
 * the tasks the stubs post to the main looper, so callbacks print right after the call that caused
 * them.
 */
package com.zendavan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendavan.devicehelper.DeviceHelper;
import com.zendavan.sdk.ads.IAdListener;
import com.zendavan.sdk.channel.IChannelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the game's part, as its scripts would, and prints each callback as it arrives. Robolectric is
 * the host: it starts UnionApplication from the manifest. Not a test: it asserts nothing.
 * Start: mvn -q test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ChannelManager channel = ChannelManager.getInstance();
        channel.setChannelListener(new IChannelListener() {
            @Override
            public void OnInited(String args) {
                System.out.println("OnInited " + args);
            }

            @Override
            public void OnLogined(String args) {
                System.out.println("OnLogined " + args);
            }

            @Override
            public void OnLogout(String args) {
                System.out.println("OnLogout " + args);
            }
        });
        // The sign-in stub answers a login with code -102 and no account unless Init has run
        // before it.
        channel.init(activity);
        channel.login(activity);
        // Runs the posted login answer so that it prints before the logout.
        idle();
        channel.logout(activity);

        System.out.println("device id " + DeviceHelper.getDeviceId(activity));

        AdsManager ads = AdsManager.getInstance();
        ads.setAdListener(new IAdListener() {
            @Override
            public void onStateModify(int index, String adId, int cmd) {
                System.out.println("ad " + index + " " + adId + " state " + cmd);
            }

            @Override
            public void onAdOption(int index, String adId, int option) {
                System.out.println("ad " + index + " " + adId + " option " + option);
            }

            @Override
            public void onRewardVerify(int index, String adId, boolean isVerified, int rewardAmount,
                                       String rewardName) {
                System.out.println("ad " + index + " " + adId + " reward " + isVerified);
            }
        });
        // Both ads are registered after init, because init drops ads registered earlier, as
        // AdsManagerTest checks.
        ads.init(activity, "token");
        ads.initAd(1, 6, "reward_video");
        ads.initAd(2, 7, "full_screen_video");
        for (int index = 1; index <= 2; index++) {
            ads.loadAd(index);
            // For the reward video the load must be delivered before show: the stub worker is
            // ready only once its posted load task has run, and show on a worker that is not ready
            // fails at once.
            idle();
            ads.showAd(index);
            idle();
        }
    }

    /**
     * Runs the tasks queued on the main looper; the stubs' callbacks wait there until this is
     * called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
