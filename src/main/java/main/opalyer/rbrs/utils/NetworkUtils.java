/*
 * Names the active network type, or NO when the connectivity service, an active network or a live
 * connection is missing.
 */
package main.opalyer.rbrs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static String getNetWorkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NO";
        }
        // getTypeName gives names such as WIFI or MOBILE.
        return info.getTypeName();
    }
}
