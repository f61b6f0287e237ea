/*
 * Checks under Robolectric that the device id joins ANDROID_ID, brand and model with spaces
 * removed, is the same on a second call, and is stored in the DEVICE_CONF_ONLY preferences under
 * DEVICE_ID_KEY.
 */
package com.zendavan.devicehelper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

    @Test
    public void deviceIdIsAndroidIdBrandAndModelWithoutSpacesAndIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ShadowBuild.setBrand("acme");
        // Spaces in the model are dropped: a1b2, acme and Phone X 2 give a1b2acmePhoneX2.
        ShadowBuild.setModel("Phone X 2");

        String id = DeviceHelper.getDeviceId(context);

        assertEquals("a1b2acmePhoneX2", id);
        assertEquals(id, DeviceHelper.getDeviceId(context));
        assertEquals(id, context.getSharedPreferences("DEVICE_CONF_ONLY", Context.MODE_PRIVATE)
                .getString("DEVICE_ID_KEY", null));
    }
}
