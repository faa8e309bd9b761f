/*
 * Declares a GET to m/cfg.php, resolved against the base URL given to GetOrgServer, with the
 * device and andriod_ver query names sent as spelled and the reply parsed into DBasePathUrl.
 */
package main.opalyer.network;

import main.opalyer.network.data.DBasePathUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OrglHttpServer
{
    @GET("m/cfg.php")
    Observable<DBasePathUrl> getString(@Query("device") String device,
                                       @Query("andriod_ver") String andriod_ver);
}
