/*
 * Fills static process-wide state when the application starts: the app context, the flower ledger
 * signing key, the config storage path and base URL, and the pay partner, seller and private key
 * from string resources. Other classes read these statics, so they hold their values only after
 * onCreate has run.
 */
package com.orange.player;

import android.app.Application;
import android.content.Context;

import com.rpg66.base4399.R;

import main.opalyer.business.sdk.SDKParameter;
import main.opalyer.rbrs.utils.OrgConfigPath;

public class MyApplication extends Application {

    public static Context AppContext;
    //本地鲜花记录的签名key
    public static String key;
    public static String ssoid = "";
    public static String tokenBuyPay = "";
    public static String codeBuyPay = "";
    public static String tsByPay = "";
    public SDKParameter parameter = new SDKParameter();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = this;
        key = getString(R.string.flowers_key);
        OrgConfigPath.PathBase = getFilesDir().getAbsolutePath();
        OrgConfigPath.orgBaseUrl = getString(R.string.org_base_url);
        parameter.PARTNER = getString(R.string.alipay_partner);
        parameter.SELLER = getString(R.string.alipay_seller);
        parameter.RSA_PRIVATE = getString(R.string.alipay_rsa_private);
    }
}
