package ru.soltador.app.util;

import android.util.Log;

/**
 * Sends every message under the single tag SoltadorLog, so one logcat filter shows them all.
 */
public class Logger {
    private static final String TAG = "SoltadorLog";

    public static void i(String str){
        Log.i(TAG, str);
    }

    public static void w(String str){
        Log.w(TAG, str);
    }

    public static void d(String str){
        Log.d(TAG, str);
    }

    public static void e(String str){
        Log.e(TAG, str);
    }

    public static void v(String str){
        Log.v(TAG, str);
    }
}
