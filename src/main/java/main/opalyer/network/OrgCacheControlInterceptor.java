/*
 * Rewrites each response passing through the OkHttp chain so it can be cached for sixty seconds
 * and carries fixed User-Agent and ver-name headers.
 */
package main.opalyer.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OrgCacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response originalResponse = chain.proceed(chain.request());
            // header() replaces any existing value, while addHeader() appends, so a response that
            // already has ver-name ends up with two values.
            return originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", String.format("max-age=%d", 60)).header("User-Agent", "opalyer 110615").addHeader("ver-name", "1.1.0615").build();
        } catch (Throwable e) {
            // Failures are logged, then rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
    }
}
