// Stand-in for the Millennial Media SDK (an ad service, not rebuilt): it sends nothing and logs
// the values it was handed under the tag "MillennialMedia".
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMSDK {
    public static void trackConversion(Context context, String goalId) {
        Log.i("MillennialMedia", "trackConversion goalId=" + goalId);
    }
}
