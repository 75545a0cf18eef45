// Stand-in for the Facebook SDK's Settings (an ad service, not rebuilt): it sends nothing and logs
// the values it was handed under the tag "Facebook".
package com.facebook;

import android.content.Context;
import android.util.Log;

public class Settings {
    public static void publishInstallAsync(Context context, String applicationId) {
        Log.i("Facebook", "publishInstallAsync appId=" + applicationId);
    }
}
