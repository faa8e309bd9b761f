/*
 * Fluent request builder: the url, param, express and timeout setters return a builder for
 * chaining, then one call sends the request. Results come back synchronously as a string, a
 * DResult or a raw OkHttp Response, or asynchronously through an OrgWebOnListener.
 */
package main.opalyer.network.OrgOkhttp.WebFac;

import java.util.HashMap;

import main.opalyer.network.OrgOkhttp.impcallback.OrgWebOnListener;
import main.opalyer.network.data.DResult;

import okhttp3.Response;

public interface ImpOrgWebBase {
    ImpOrgWebBase url(String url);

    ImpOrgWebBase setParam(HashMap<String, String> paramInfo);

    ImpOrgWebBase setExpress(String express);

    ImpOrgWebBase setTimeout(int milliSeconds);

    String getResultSynBeString() throws Exception;

    String getResultSynBeString(String content) throws Exception;

    DResult getResultSyn() throws Exception;

    void execute(OrgWebOnListener<DResult> listener);

    void executeGetS(OrgWebOnListener<String> listener);

    Response getOkHttpResponse() throws Exception;
}
