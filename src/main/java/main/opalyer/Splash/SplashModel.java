/*
 * Makes the two blocking server calls of the pay flow. getCfgInfo fetches the config from
 * orgBaseUrl and stores the generate and notify paths in OrgConfigPath. getGenerateOrder then
 * posts an encrypted generate request to the stored generate path and unpacks the order fields, so
 * it depends on getCfgInfo having succeeded first. Both block the calling thread and turn any
 * exception into an empty or null result.
 */
package main.opalyer.Splash;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.network.OrgHttp;
import main.opalyer.network.OrgOkhttp.WebFac.OrgWebPostEncrypt;
import main.opalyer.network.data.DBasePathUrl;
import main.opalyer.network.data.DResult;
import main.opalyer.network.data.UrlParam;
import main.opalyer.rbrs.utils.DeviceUtils;
import main.opalyer.rbrs.utils.OrgConfigPath;
import main.opalyer.rbrs.utils.PhoneUtils;

public class SplashModel {

    //从 orgBaseUrl 取配置写入 OrgConfigPath，失败返回 ""
    public String getCfgInfo() {
        try {
            // toBlocking().first() makes the RxJava call synchronous; a network or parse error is
            // rethrown here and lands in the catch below.
            DBasePathUrl cfg = OrgHttp.getInstance().orgRetrofit.GetOrgServer(OrgConfigPath.orgBaseUrl, 10)
                    .getString(DeviceUtils.getModel(), PhoneUtils.getSystemVer())
                    .toBlocking().first();
            // Both paths are stored even when the answer lacks them, so a null replaces any
            // earlier value.
            OrgConfigPath.pathGenerate = cfg.pathGenerate;
            OrgConfigPath.pathNotify2 = cfg.pathNotify2;
            // Callers get an empty string, never null, when there is no generate path.
            return cfg.pathGenerate == null ? "" : cfg.pathGenerate;
        } catch (Exception e) {
            OLog.d("--------getCfgInfo-----", e.toString());
            return "";
        }
    }

    //生成订单: {order, price, goods_name[, other]}，失败返回 null
    public String[] getGenerateOrder(String code, String token, String productID, String ts, String goods_num, int payType) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // getBaseUrlInfo fills param, while the order details travel separately in the express
            // string.
            UrlParam.getBaseUrlInfo("", param);
            // Example: code c, token t, product p1, ts 5, goods_num 3 and payType 1 give
            // ACTION_KEY=generate&code=c&token=t&product_id=p1&ts=5&goods_num=3&pay_type=1.
            DResult dr = new OrgWebPostEncrypt().url(OrgConfigPath.pathGenerate)
                    .setParam(param)
                    .setExpress(UrlParam.ACTION_KEY + "=generate&code=" + code + "&token=" + token
                            + "&product_id=" + productID + "&ts=" + ts + "&goods_num=" + goods_num + "&pay_type=" + payType)
                    .getResultSyn();
            // No answer, a false success flag or a data field that is not a map all return null.
            if (dr == null || !dr.success || !(dr.data instanceof Map)) {
                return null;
            }
            Map data = (Map) dr.data;
            // Each field is cast to String, so a value of another type throws ClassCastException,
            // which the catch turns into null; a missing field stays null inside the array.
            String order = (String) data.get("order_id");
            String price = (String) data.get("price");
            String goodsName = (String) data.get("goods_name");
            String other = (String) data.get("pay_data");
            // Three entries, or four when the answer carries pay_data.
            return other == null ? new String[]{order, price, goodsName}
                    : new String[]{order, price, goodsName, other};
        } catch (Exception e) {
            OLog.d("--------getGenerateOrder-----", e.toString());
            return null;
        }
    }
}
