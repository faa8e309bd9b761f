/*
 * The toast appears only when the main looper runs the posted task, so it is never shown before
 * this method returns.
 */
package main.opalyer.rbrs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MyToast {
    //可在任意线程调用，提示在主线程显示
    public static void showToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
