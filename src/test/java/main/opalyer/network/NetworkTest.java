/*
 * Checks the OkHttp request builders against a MockWebServer and the config call of OrgRetrofit.
 * It covers the signed synchronous POST with its query, headers and form body, the plain-string
 * and raw-Response variants, a dropped connection, asynchronous failure on an error status and on
 * a closed server, and config delivery. Loop.until pumps the main looper so callbacks posted there
 * run during the test.
 */
package main.opalyer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import main.opalyer.Loop;
import main.opalyer.network.OrgOkhttp.WebFac.OrgWebPostEncrypt;
import main.opalyer.network.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.network.data.DBasePathUrl;
import main.opalyer.network.data.DResult;
import main.opalyer.network.data.UrlParam;
import main.opalyer.rbrs.utils.EncryptUtils;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Each test instance gets its own server, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the async callbacks may write these off the test thread.
     */
    private volatile Object got;
    private volatile boolean completed;
    private volatile boolean failed;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String md5(String s) {
        // Same lowercase hex MD5 the production signing uses, so the expected signs can be
        // computed here.
        return EncryptUtils.encryptMD5ToString(s.getBytes()).toLowerCase();
    }

    @Test
    public void signedPostCarriesSignHeadersAndParams() throws Exception {
        // Three answers are queued in the order the three requests below consume them: a JSON
        // result, plain text and an empty response.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":{\"a\":\"b\"}}"));
        server.enqueue(new MockResponse().setBody("plain"));
        server.enqueue(new MockResponse());
        HashMap<String, String> param = new LinkedHashMap<>();
        UrlParam.getBaseUrlInfo("", param);

        DResult dr = new OrgWebPostEncrypt().url(server.url("/p").toString()).setParam(param)
                .setExpress("z=1&b=2").setTimeout(5000).getResultSyn();
        assertTrue(dr.success);
        RecordedRequest request = server.takeRequest();
        // Worked sign: the values of android_cur_ver, b and z, in that key order, joined with &
        // and followed by the salt, giving 1.1.0615&2&1 plus salt before MD5.
        String sign = md5("1.1.0615&2&1" + UrlParam.getAndroidSalt());
        // The express pairs come first in their own order, then android_cur_ver and the sign are
        // appended to the query.
        assertEquals("/p?z=1&b=2&android_cur_ver=1.1.0615&sign=" + sign, request.getPath());
        assertEquals(sign, request.getHeader(UrlParam.X_SIGN));
        assertEquals("android", request.getHeader(UrlParam.X_ENV));
        // setHttpHeaders reads this header from the skey entry of the param map.
        assertEquals("key", request.getHeader(UrlParam.X_SKEY));
        String body = request.getBody().readUtf8();
        // Form encoding turns spaces in the model name into +.
        assertTrue(body, body.contains("device_code=" + Build.MODEL.replace(' ', '+')));
        assertTrue(body, body.contains("sv=" + Build.VERSION.RELEASE));

        assertEquals("plain", new OrgWebPostEncrypt().url(server.url("/p").toString()).setParam(param)
                .setExpress("b=2").getResultSynBeString());
        // With only b=2 the signed text shrinks to 1.1.0615&2 plus salt.
        assertEquals(md5("1.1.0615&2" + UrlParam.getAndroidSalt()), server.takeRequest().getHeader(UrlParam.X_SIGN));
        Response response = new OrgWebPostEncrypt().url(server.url("/p").toString()).setParam(param)
                .setExpress("b=2").getOkHttpResponse();
        // The queued response set no headers, so max-age=60 comes from the
        // OrgCacheControlInterceptor every OrgWebBase client installs.
        assertEquals("max-age=60", response.header("Cache-Control"));
        // Without setParam the string call is expected to return null instead of throwing.
        assertNull(new OrgWebPostEncrypt().url(server.url("/p").toString()).setExpress("b=2").getResultSynBeString());
    }

    @Test
    public void droppedConnectionThrowsItsIOException() throws Exception {
        // The server closes the socket after reading the request, so no answer arrives.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        try {
            // getResultSyn must let the IOException out; reaching fail() means it was swallowed.
            new OrgWebPostEncrypt().url(server.url("/p").toString()).setParam(new HashMap<>())
                    .setExpress("b=2").getResultSyn();
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void asyncPostReportsErrorAnswerAndServerDown() throws Exception {
        // A 500 answer with a body still counts as failure for executeGetS.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        String url = server.url("/p").toString();
        OrgWebOnListener<String> listener = new OrgWebOnListener<String>() {
            @Override
            public void onSuccess(String result) {
                got = result;
            }

            @Override
            public void onFailed(String result) {
                failed = true;
            }
        };
        new OrgWebPostEncrypt().url(url).setParam(new HashMap<>()).setExpress("b=2").executeGetS(listener);
        // Loop.until returns after about 5 seconds even if failed never flips, so the assert below
        // is what fails the test.
        Loop.until(() -> failed);
        assertTrue(failed);

        // Reset before reuse, since the same listener records both requests.
        failed = false;
        // A shut-down server refuses connections, so the second request fails before any answer.
        server.shutdown();
        new OrgWebPostEncrypt().url(url).setParam(new HashMap<>()).setExpress("b=2").executeGetS(listener);
        Loop.until(() -> failed);
        assertTrue(failed);
        // got stays null: neither request reached onSuccess.
        assertNull(got);
    }

    private final OnNetCallBack callBack = new OnNetCallBack() {
        @Override
        public void onSuccess(Object object) {
            got = object;
        }

        @Override
        public void onCompleted() {
            completed = true;
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    };

    @Test
    public void configFetchDeliversOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"pathGenerate\":\"http://g\",\"pathNotify2\":\"http://n\"}"));
        OrgRetrofit retrofit = OrgHttp.getInstance().orgRetrofit;
        // callBack subscribes to the config request and reports through the OnNetCallBack above.
        retrofit.callBack(retrofit.GetOrgServer(server.url("/").toString(), 5).getString("dev", "15"), callBack);
        // Waits for onCompleted, which is expected to follow onSuccess storing the config.
        Loop.until(() -> completed);

        assertEquals("http://g", ((DBasePathUrl) got).pathGenerate);
        // GetOrgServer appends m/cfg.php to the base URL and sends the two arguments as device and
        // andriod_ver.
        assertEquals("/m/cfg.php?device=dev&andriod_ver=15", server.takeRequest().getPath());

        server.shutdown();
        // After shutdown the same call is expected to reach onFailed instead.
        retrofit.callBack(retrofit.GetOrgServer(server.url("/").toString(), 5).getString("dev", "15"), callBack);
        Loop.until(() -> failed);
        assertTrue(failed);
    }
}
