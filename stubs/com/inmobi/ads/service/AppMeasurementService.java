// Stand-in for the analytics service hook (com.inmobi.ads.service.AppMeasurementService): nothing is sent anywhere.
package com.inmobi.ads.service;

import android.app.Activity;

public class AppMeasurementService {

    public static void setActiveApp(Activity activity) {
    }
}
