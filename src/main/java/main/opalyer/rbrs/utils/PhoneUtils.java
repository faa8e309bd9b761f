/*
 * Android release version string, such as 14, from Build.VERSION.
 */
package main.opalyer.rbrs.utils;

import android.os.Build;

public class PhoneUtils {
    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }
}
