// Stand-in for the OptiMad tracking SDK (an ad-tracking service, not rebuilt): it sends nothing,
// logs the app id it was handed under the tag "OptiMad" and answers the listener with status 0.
package com.sydelix.advertise.optimad;

import android.content.Context;
import android.util.Log;

public class OptiMadTrackingCode {
    private static final OptiMadTrackingCode INSTANCE = new OptiMadTrackingCode();
    private OptiMadTrackingCodeListener listener;

    public static OptiMadTrackingCode getInstance() {
        return INSTANCE;
    }

    public void setTrackingListener(OptiMadTrackingCodeListener listener) {
        this.listener = listener;
    }

    public void startTracking(Context context, String appId) {
        Log.i("OptiMad", "startTracking appId=" + appId);
        if (listener != null)
            listener.onTrackingStatus(0);
    }
}
