/*
 * Device model trimmed, or an empty string when the platform reports none.
 */
package main.opalyer.rbrs.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
