package au.com.velrevia.utility;

import android.util.Log;

import au.com.velrevia.config.SSConfig;

public class SSLog {
    public static void d(String tag, String message) {
        if (SSConfig.isDebugMode()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (SSConfig.isDebugMode()) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
