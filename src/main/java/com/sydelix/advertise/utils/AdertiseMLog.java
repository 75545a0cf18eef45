package com.sydelix.advertise.utils;

import android.util.Log;

/**
 * The advertise package's logging: each call is handed on to android.util.Log.
 */
public class AdertiseMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
