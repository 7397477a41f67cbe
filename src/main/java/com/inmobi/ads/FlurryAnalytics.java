/*
 * Thin helpers over FlurryAgent and Android logging. startSession builds the Flurry agent with
 * logging on, logEvent forwards an event and echoes it to logcat under the tag "FlurryAnalytics",
 * and toastLog shows a short toast.
 */
package com.inmobi.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class FlurryAnalytics {
    private static final boolean isShowLog = true;
    private static final boolean isShowToast = true;

    public static void startSession(Context context) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, "YOUR_FLURRY_API_KEY");
    }

    public static void logEvent(String event) {
        // The event is sent only while a session is active, but it is always logged locally.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.logEvent(event);
        }
        showLog(event);

    }

    public static void showLog(String message) {
        if (isShowLog) {
            Log.d("FlurryAnalytics", message);
        }
    }

    public static void toastLog(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
