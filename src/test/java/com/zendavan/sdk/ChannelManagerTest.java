/*
 * Drives the ChannelManager singleton against the MiCommplatform stub and records each
 * IChannelListener callback with its argument. setUp builds a new activity and installs a fresh
 * listener before every test. Login answers arrive through tasks posted on the main looper, so
 * that test idles the looper before checking.
 */
package com.zendavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendavan.sdk.channel.IChannelListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelManager.getInstance().setChannelListener(new IChannelListener() {
            @Override
            public void OnInited(String args) {
                events.add("inited " + args);
            }

            @Override
            public void OnLogined(String args) {
                events.add("logined " + args);
            }

            @Override
            public void OnLogout(String args) {
                events.add("logout " + args);
            }
        });
    }

    // The only test that calls init: ChannelManager keeps its state for the whole run.
    @Test
    public void initNotifiesOnFirstCallOnly() {
        ChannelManager.getInstance().init(activity);
        ChannelManager.getInstance().init(activity);
        // Two init calls give a single inited event, with the argument xiaomi.
        assertEquals(List.of("inited xiaomi"), events);
    }

    @Test
    public void loginGivesTheAccountUid() {
        ChannelManager.getInstance().login(activity);
        ChannelManager.getInstance().login(activity);
        // The stub posts each login answer to the main looper; idle runs both.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        // Both logins give the same uid, since the stub makes its one uid once per process.
        assertEquals(events.get(0), events.get(1));
        // The uid must be non-empty, free of whitespace and not the text null.
        assertTrue(events.get(0).matches("logined \\S+") && !events.get(0).equals("logined null"));
    }

    @Test
    public void logoutNotifiesTheListener() {
        ChannelManager.getInstance().logout(activity);
        // The listener adds its own prefix, so the argument passed is logout testParam.
        assertEquals(List.of("logout logout testParam"), events);
    }
}
