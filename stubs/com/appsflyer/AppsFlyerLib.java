// Stand-in for the AppsFlyer SDK (an install-tracking service, not rebuilt): it sends nothing and
// logs the values each call was handed under the tag "AppsFlyer".
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";

    public static void setAppsFlyerKey(String key) {
        Log.i(TAG, "setAppsFlyerKey key=" + key);
    }

    public static void setAppUserId(String id) {
        Log.i(TAG, "setAppUserId id=" + id);
    }

    public static void setCurrencyCode(String currencyCode) {
        Log.i(TAG, "setCurrencyCode currency=" + currencyCode);
    }

    public static void setUseHTTPFalback(boolean useHttpFallback) {
        Log.i(TAG, "setUseHTTPFalback " + useHttpFallback);
    }

    public static void sendTracking(Context context) {
        Log.i(TAG, "sendTracking package=" + context.getPackageName());
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.i(TAG, "sendTrackingWithEvent event=" + eventName + " value=" + eventValue);
    }

    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive referrer=" + intent.getStringExtra("referrer"));
    }
}
