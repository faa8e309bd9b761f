/*
 * Holds the request state shared by the concrete senders: target url, express string, parameter
 * map, encode flag and an OkHttp client with a cache-control network interceptor. The fluent
 * setters only store values; the protected setTimeout() and setHttpHeaders helpers apply them to
 * the client and to a request.
 */
package main.opalyer.network.OrgOkhttp.WebFac;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import main.opalyer.network.OrgCacheControlInterceptor;
import main.opalyer.network.data.UrlParam;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class OrgWebBase implements ImpOrgWebBase {
    protected String url;
    protected String express;
    protected HashMap<String, String> hashMap;
    protected boolean isUrlEncode = true;
    /**
     * Each builder instance builds its own client, so a timeout change on one request never
     * reaches another.
     */
    protected OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(new OrgCacheControlInterceptor())
            .build();
    /**
     * Milliseconds; stays 10000 until setTimeout(int) is called.
     */
    private int timeout = 10000;

    @Override
    public ImpOrgWebBase url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> paramInfo) {
        this.hashMap = paramInfo;
        return this;
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        this.express = express;
        return this;
    }

    @Override
    public ImpOrgWebBase setTimeout(int milliSeconds) {
        this.timeout = milliSeconds;
        return this;
    }

    //把超时用到 client 上
    protected void setTimeout() {
        // newBuilder copies the client, interceptor included, and the copy replaces the field;
        // setTimeout(int) alone has no effect on the client until this runs.
        client = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    protected CacheControl getCacheControl() {
        // FORCE_NETWORK makes requests built with it skip any cache and go to the server.
        return CacheControl.FORCE_NETWORK;
    }

    protected Request.Builder setHttpHeaders(Request.Builder builder, String sign) {
        // Needs setParam to have been called: with no map, hashMap.get throws
        // NullPointerException, while a map without an skey entry sends an empty header.
        String skey = hashMap.get(UrlParam.SKEY_KEY);
        return builder.header(UrlParam.X_ENV, UrlParam.X_ENV_VALUE)
                .header(UrlParam.X_SIGN, sign)
                .header(UrlParam.X_SKEY, skey == null ? "" : skey)
                .header(UrlParam.X_TS, String.valueOf(System.currentTimeMillis() / 1000));
    }
}
