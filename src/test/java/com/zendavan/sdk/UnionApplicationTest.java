/*
 * Checks that Robolectric starts UnionApplication from the manifest, and that both SDK inits
 * report through logs under Constants.TAG in a fixed order.
 */
package com.zendavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionApplicationTest {

    @Test
    public void appStartInitialisesBothSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnionApplication);
        // The ad stub's init answers at once, so onSdkInitSuccess is logged first; the sign-in
        // stub posts its two callbacks, which run only on this idle.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
            logged.add(item.msg);
        }
        assertEquals(List.of("onSdkInitSuccess", "finishInitProcess", "onMiSplashEnd"), logged);
    }
}
