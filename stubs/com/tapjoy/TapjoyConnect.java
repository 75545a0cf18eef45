// Stand-in for the Tapjoy SDK (an ad service, not rebuilt): it reaches no server, logs the values
// it was handed under the tag "Tapjoy" and answers through the notifier: success when both the
// app id and the secret key are given, failure otherwise.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
        Log.i("Tapjoy", "requestTapjoyConnect appId=" + appId + " secretKey=" + secretKey + " flags=" + flags);
        if (notifier == null)
            return;
        if (appId.isEmpty() || secretKey.isEmpty())
            notifier.connectFail();
        else
            notifier.connectSuccess();
    }
}
