/*
 * Finishes itself on the first resume that follows a pause, so it closes as soon as whatever
 * covered it returns here.
 */
package com.orange.independent;

import android.app.Activity;

//支付时垫在支付页下面的透明页，支付页关闭回到这里时结束
public class PayBackgroundActivity extends Activity {
    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            finish();
        }
    }
}
