/*
 * Receives a network result, a completion signal, or a failure.
 */
package main.opalyer.network;

public interface OnNetCallBack {
    void onSuccess(Object object);

    void onCompleted();

    void onFailed();
}
