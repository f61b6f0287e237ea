/*
 * Drives the AdsManager singleton, with the ad SDK replaced by the stubs, and records each
 * listener callback as a string. Before each test, setUp installs a fresh recording listener and
 * calls init with a new activity. Tests that load or show must idle the main looper, because the
 * stub worker answers through tasks posted there.
 */
package com.zendavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendavan.sdk.ads.Ads;
import com.zendavan.sdk.ads.IAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    // AdState and AdOption ordinals, as the listener gets them
    private static final String LOADING = "state 1", LOADED = "state 2", ERROR = "state 4",
            COMPLETE = "state 5", WILL_PLAY = "state 7", CLOSED = "option 1";

    private final List<String> events = new ArrayList<>();
    private final AdsManager ads = AdsManager.getInstance();

    @Before
    public void setUp() {
        ads.setAdListener(new IAdListener() {
            @Override
            public void onStateModify(int index, String adId, int cmd) {
                events.add("state " + cmd);
            }

            @Override
            public void onAdOption(int index, String adId, int option) {
                events.add("option " + option);
            }

            @Override
            public void onRewardVerify(int index, String adId, boolean isVerified, int rewardAmount,
                                       String rewardName) {
                events.add("reward " + isVerified);
            }
        });
        ads.init(Robolectric.buildActivity(Activity.class).setup().get(), "token");
    }

    @Test
    public void initGivesEveryAdTheManifestAdidAndDropsEarlierAds() throws Exception {
        ads.initAd(1, 6, "reward");
        ads.initAd(2, 7, "interstitial");
        // _allAds is private, so reflection reads it; the map is keyed by the index given to
        // initAd.
        Field field = AdsManager.class.getDeclaredField("_allAds");
        field.setAccessible(true);
        Map<?, ?> all = (Map<?, ?>) field.get(ads);
        // Both ads expect the same app id, though their types and names differ.
        assertEquals("2882303761517", ((Ads) all.get(1)).getAppId());
        assertEquals("2882303761517", ((Ads) all.get(2)).getAppId());

        ads.init(Robolectric.buildActivity(Activity.class).setup().get(), "token");
        // all still refers to the map read before the second init, so this passes only if init
        // empties that map rather than replacing it.
        assertEquals(0, all.size());
    }

    @Test
    public void rewardVideoLoadsThenPlaysThrough() {
        ads.initAd(3, 6, "reward");
        ads.loadAd(3);
        // The stub worker posts its load answer to the main looper; without idle the loaded
        // callback would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(LOADING, LOADED), events);
        // The stub logs the position id under the tag MimoSdk, so this shows that the name given
        // to initAd reaches the worker as its position id.
        assertEquals("load reward video reward", ShadowLog.getLogsForTag("MimoSdk").get(0).msg);

        events.clear();
        ads.showAd(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The stub's single posted show task calls present, video start, complete, stimulate
        // success and dismissed, in that order; the listener receives these four events from them.
        assertEquals(List.of(WILL_PLAY, COMPLETE, "reward true", CLOSED), events);
    }

    @Test
    public void showWithoutLoadGivesErrorThenClosed() {
        ads.initAd(4, 6, "reward");
        // With no load the stub worker is not ready and calls onAdFailed at once, without posting.
        ads.showAd(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ERROR, CLOSED), events);
    }

    @Test
    public void typeWithoutAdRegistersNothing() {
        ads.initAd(5, 1, "banner");
        ads.loadAd(5);
        ads.showAd(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1 registers no ad, so load and show on index 5 call back nothing.
        assertEquals(List.of(), events);
    }
}
