/*
 * Listener types through which the pay and init steps report their outcome as an IParameter.
 */
package com.orange.player.listener;

public interface Callback {

    interface OnPayFinishListener {
        void onSuccess(IParameter object);

        void onFailed(IParameter object);
    }

    interface onInitFinishListener {
        void onSuccess(IParameter object);
    }
}
