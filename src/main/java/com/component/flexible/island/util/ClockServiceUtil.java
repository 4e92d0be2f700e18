package com.component.flexible.island.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells whether a service of this app is running, by its class name.
 */
public class ClockServiceUtil {

    public static boolean isRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. Since API 26 the list holds only this app's
        // own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The full class name must match exactly.
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
