// Stand-in for InMobi's ad tracker (an ad service, not rebuilt): it sends nothing and logs the
// values each call was handed under the tag "InMobi".
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

public class IMAdTracker {
    private static final String TAG = "InMobi";
    private static final IMAdTracker INSTANCE = new IMAdTracker();

    public static IMAdTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.i(TAG, "init appId=" + appId);
    }

    public void reportAppDownloadGoal() {
        Log.i(TAG, "reportAppDownloadGoal");
    }

    public void setReferrer(Context context, String referrer) {
        Log.i(TAG, "setReferrer referrer=" + referrer);
    }
}
