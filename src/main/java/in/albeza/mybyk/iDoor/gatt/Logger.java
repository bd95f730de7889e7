package in.albeza.mybyk.iDoor.gatt;

import android.util.Log;

/**
 * Log wrapper of the BLE library. Nothing is written until BleManager.setLog turns it on; the tag
 * is the one given there.
 */
public final class Logger {
    private static volatile boolean enabled;
    private static volatile String tag = "BleManager";

    private Logger() {
    }

    static void setLog(boolean enable, String logTag) {
        enabled = enable;
        if (logTag != null) {
            tag = logTag;
        }
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
