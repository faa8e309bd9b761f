/*
 * Steps a login handle exposes, init, login, SDK extras and loginCP, each reporting completion
 * through an onInitFinishListener.
 */
package main.opalyer.business.interdata;

import com.orange.player.listener.Callback;

public interface SDKHandle {
    void startInit(Callback.onInitFinishListener finishListener);

    void startLogin(Callback.onInitFinishListener finishListener);

    void startSDKMore(Callback.onInitFinishListener finishListener);

    void loginCP(Callback.onInitFinishListener finishListener);
}
