// Stand-in for InMobi's common utilities (an ad service's SDK, not rebuilt): it logs the level it
// was handed under the tag "InMobi".
package com.inmobi.commons;

import android.util.Log;

public class IMCommonUtil {
    public enum LOG_LEVEL { DEBUG }

    public static void setLogLevel(LOG_LEVEL level) {
        Log.i("InMobi", "setLogLevel " + level);
    }
}
