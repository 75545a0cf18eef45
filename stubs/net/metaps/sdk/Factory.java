// Stand-in for the Metaps SDK (an ad service, not rebuilt): it sends nothing and logs the values
// it was handed under the tag "Metaps".
package net.metaps.sdk;

import android.app.Activity;
import android.util.Log;

public class Factory {
    public static void sendAction(Activity activity, String userId, String appId, String appKey, int scenario) {
        Log.i("Metaps", "sendAction userId=" + userId + " appId=" + appId + " appKey=" + appKey
                + " scenario=" + scenario);
    }
}
