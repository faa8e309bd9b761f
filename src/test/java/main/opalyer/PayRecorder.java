/*
 * Records the last success or failure IParameter so a test can wait for the pay outcome.
 */
package main.opalyer;

import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;

// Keeps what the player's pay listener is told.
public class PayRecorder implements Callback.OnPayFinishListener {
    /**
     * volatile so values set by callbacks on other threads are seen by the polling test thread.
     */
    public volatile IParameter success;
    public volatile IParameter failed;

    @Override
    public void onSuccess(IParameter object) {
        success = object;
    }

    @Override
    public void onFailed(IParameter object) {
        failed = object;
    }

    public void await() throws InterruptedException {
        // Returns once either callback has fired or Loop.until's time limit runs out, in which
        // case both fields may still be null.
        Loop.until(() -> success != null || failed != null);
    }
}
