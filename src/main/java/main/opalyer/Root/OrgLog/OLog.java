/*
 * Passes tag and message straight to Android Log at info or debug level.
 */
package main.opalyer.Root.OrgLog;

import android.util.Log;

public class OLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
