/*
 * Checks that analytics events are logged locally whether they come before or after a session
 * starts, and that toastLog shows its text as a toast.
 */
package com.inmobi.ads;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlurryAnalyticsTest {
    @Test
    public void eventsAreAlwaysLoggedLocally() {
        Context app = RuntimeEnvironment.getApplication();
        FlurryAnalytics.logEvent("early");
        FlurryAnalytics.startSession(app);
        FlurryAnalytics.logEvent("play");
        // One log line comes from the event before startSession and one from the event after it.
        assertEquals(2, ShadowLog.getLogsForTag("FlurryAnalytics").size());
        FlurryAnalytics.toastLog(app, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
