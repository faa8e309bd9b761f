/*
 * Builds signed POST requests on OkHttp and returns the result as a string, a Gson-parsed DResult,
 * a raw Response, or through an async listener. Every request method follows the same path: append
 * a fixed android_cur_ver pair to express, split its pieces and sort them by param, join their
 * values with the salt from UrlParam, take the lowercase MD5, and append it as sign before express
 * becomes the query string. The body is the JSON-typed text from OrgWeb.hashMap2UrlPs(hashMap,
 * isUrlEncode), or caller content in one overload. The express and url fields are rewritten in
 * place, so a second call on the same instance appends the version and sign again.
 */
package main.opalyer.network.OrgOkhttp.WebFac;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.network.OrgOkhttp.OrgWeb;
import main.opalyer.network.OrgOkhttp.OrgWebUtility;
import main.opalyer.network.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.network.data.DParamValue;
import main.opalyer.network.data.DResult;
import main.opalyer.network.data.UrlParam;
import main.opalyer.rbrs.utils.EncryptUtils;
import main.opalyer.rbrs.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//加密过的方法
public class OrgWebPostEncrypt extends OrgWebBase {

    /**
     * Logs the raw url before any query string is attached, then delegates to the base builder.
     */
    @Override
    public ImpOrgWebBase url(String url) {
        OLog.i("--------url---","url "+url);
        return super.url(url);
    }

    @Override
    public ImpOrgWebBase setParam(HashMap<String, String> paramInfo ) {
        return super.setParam(paramInfo);
    }

    @Override
    public ImpOrgWebBase setExpress(String express) {
        return super.setExpress(express);
    }

    @Override
    public ImpOrgWebBase setTimeout(int milliSeconds) {
        return super.setTimeout(milliSeconds);
    }

    /**
     * Returns the body text only for a 2xx response; any other status yields null, and network
     * errors propagate as exceptions.
     */
    @Override
    public String getResultSynBeString() throws Exception{
        String result=null;
        // Nothing is sent when express is null or empty, or when url or hashMap is missing; the
        // caller gets null.
        if (StringUtils.isEmpty(express) || url==null || hashMap==null){
            return result;
        }
        setTimeout();
        // The version pair is added before signing, so it is covered by the sign value.
        express=express+ "&"+UrlParam.ANDROID_CUR_VER+"=1.1.0615";
        List<DParamValue> plist= UrlParam.ValuesToHash(express);
        // Sorting fixes the order of the signed values however express was written: for params b,
        // a and android_cur_ver the order becomes a, android_cur_ver, b by String.compareTo.
        UrlParam.sorthash(plist);
        // Only the values enter the signed text, joined with '&', with the salt appended after the
        // last one.
        String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
        String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
        // The sign is added after hashing, so it is not part of its own input.
        express=express+"&sign="+md5;
        // The complete signed express travels in the query string, while the body carries hashMap
        // separately.
        url=url+"?"+express;

        RequestBody requestBody=RequestBody
                .create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap,isUrlEncode));
        // setHttpHeaders receives the same md5 that was just placed in the query.
        Request request= setHttpHeaders(new Request.Builder()
                .cacheControl(getCacheControl())
                .url(url)
                .post(requestBody),md5).build();
       OLog.i("----------getResultSynBeString---","url "+url);
        Response response= client.newCall(request).execute();
        if (response.isSuccessful()){
            result=response.body().string();
        }
        // Closing releases the connection on both the 2xx and non-2xx paths.
        response.close();
        return result;
    }

    /**
     * Same signing path as the no-argument version, but posts content as given instead of
     * serializing hashMap; hashMap must still be non-null for the request to go out.
     */
    @Override
    public String getResultSynBeString(String content) throws Exception{
        String result=null;
        if (StringUtils.isEmpty(express) || url==null || hashMap==null){
            return result;
        }
        setTimeout();
        express=express+ "&"+UrlParam.ANDROID_CUR_VER+"=1.1.0615";
        List<DParamValue> plist= UrlParam.ValuesToHash(express);
        UrlParam.sorthash(plist);
        String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
        String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
        express=express+"&sign="+md5;
        url=url+"?"+express;

        RequestBody requestBody=RequestBody
                .create(OrgWebUtility.MEDIA_TYPE_JSON, content);
        Request request= setHttpHeaders(new Request.Builder()
                .cacheControl(getCacheControl())
                .url(url)
                .post(requestBody),md5).build();
        Response response= client.newCall(request).execute();
        if (response.isSuccessful()){
            result=response.body().string();
        }
        response.close();
        return result;
    }

    /**
     * Parses a 2xx body with Gson into DResult; a non-2xx status or an empty body leaves null.
     */
    @Override
    public DResult getResultSyn() throws Exception{
        DResult dr=null;
        if (StringUtils.isEmpty(express) || url==null || hashMap==null){
            return dr;
        }
        setTimeout();
        express=express+ "&" + UrlParam.ANDROID_CUR_VER+"=1.1.0615";
        List<DParamValue> plist= UrlParam.ValuesToHash(express);
        UrlParam.sorthash(plist);
        String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
        String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
        express=express+"&sign="+md5;
        url=url+"?"+express;
        RequestBody requestBody=RequestBody
                .create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap,isUrlEncode));
        Request request= setHttpHeaders(new Request.Builder()
                .cacheControl(getCacheControl())
                .url(url)
                .post(requestBody),md5).build();
        Response response= client.newCall(request).execute();
        if (response.isSuccessful()){
            String rs=response.body().string();
            Gson gson=new Gson();
            dr=gson.fromJson(rs,DResult.class);
            // Gson returns null for an empty body, so check() runs only on a parsed result.
            if (dr!=null){
                dr.check();
            }
        }
        response.close();
        return dr;
    }

    /**
     * Unlike the synchronous methods, only url and hashMap are checked here; any exception while
     * building the request is printed and the listener is never called.
     */
    @Override
    public void execute(final OrgWebOnListener<DResult> listener) {
        try {
            if (url==null || hashMap==null){
                return ;
            }
            setTimeout();
            express=express+ "&" + UrlParam.ANDROID_CUR_VER+"=1.1.0615";
            List<DParamValue> plist= UrlParam.ValuesToHash(express);
            UrlParam.sorthash(plist);
            String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
            String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
            express=express+"&sign="+md5;
            url=url+"?"+express;

            RequestBody requestBody=RequestBody
                    .create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap,isUrlEncode));
            Request request= setHttpHeaders(new Request.Builder()
                    .cacheControl(getCacheControl())
                    .url(url)
                    .post(requestBody),md5).build();

            // enqueue returns at once; the callbacks run later on an OkHttp thread, not the
            // caller's.
            Call call= client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException is dropped; listeners get null for both a network failure
                    // and a non-2xx status.
                    listener.onFailed(null);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()){
                        response.close();
                        listener.onFailed(null);
                        return;
                    }
                    // string() reads and closes the body, which is why this path has no explicit
                    // close.
                    String rs=response.body().string();
                    Gson gson=new Gson();
                    DResult dr=gson.fromJson(rs,DResult.class);
                    if (dr!=null){
                        dr.check();
                    }
                    // dr may be null here, so onSuccess can receive null.
                    listener.onSuccess(dr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same signed request as execute, but hands the raw body text to the listener without parsing.
     */
    @Override
    public void executeGetS(final OrgWebOnListener<String> listener) {
        try {
            if (url==null || hashMap==null){
                return ;
            }
            setTimeout();
            express=express+ "&" + UrlParam.ANDROID_CUR_VER+"=1.1.0615";
            List<DParamValue> plist= UrlParam.ValuesToHash(express);
            UrlParam.sorthash(plist);
            String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
            String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
            express=express+"&sign="+md5;
            url=url+"?"+express;

            RequestBody requestBody=RequestBody
                    .create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap,isUrlEncode));
            Request request= setHttpHeaders(new Request.Builder()
                    .cacheControl(getCacheControl())
                    .url(url)
                    .post(requestBody),md5).build();
            Call call= client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFailed(null);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()){
                        response.close();
                        listener.onFailed(null);
                        return;
                    }
                    String rs=response.body().string();
                    listener.onSuccess(rs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the unread Response for any status; the caller owns it and must close it. Returns
     * null when express, url or hashMap is missing.
     */
    @Override
    public Response getOkHttpResponse() throws Exception{
        Response response=null;
        if (StringUtils.isEmpty(express) || url==null || hashMap==null){
            return response;
        }
        setTimeout();
        express=express+ "&" + UrlParam.ANDROID_CUR_VER+"=1.1.0615";
        List<DParamValue> plist= UrlParam.ValuesToHash(express);
        UrlParam.sorthash(plist);
        String sortMessage=UrlParam.getHashValues(plist)+UrlParam.getAndroidSalt();
        String md5=EncryptUtils.encryptMD5ToString(sortMessage.getBytes()).toLowerCase();
        express=express+"&sign="+md5;
        url=url+"?"+express;
        RequestBody requestBody=RequestBody
                .create(OrgWebUtility.MEDIA_TYPE_JSON, OrgWeb.hashMap2UrlPs(hashMap,isUrlEncode));
        Request request= setHttpHeaders(new Request.Builder()
                .cacheControl(getCacheControl())
                .url(url)
                .post(requestBody),md5).build();
        response= client.newCall(request).execute();
        return response;
    }
}
