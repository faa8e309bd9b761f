/*
 * Generic listener for async requests; failure also receives a result of the same type.
 */
package main.opalyer.network.OrgOkhttp.impcallback;

public interface OrgWebOnListener<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
