/*
 * Names the query and header keys used to build requests and holds the signing helpers:
 * ValuesToHash splits an express string on '&', sorthash orders the pieces by param, getHashValues
 * joins their values, and getAndroidSalt supplies the suffix hashed with them. OrgWebPostEncrypt
 * calls them in that order.
 */
package main.opalyer.network.data;

import com.orange.player.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.nl.SignSalt;
import main.opalyer.rbrs.utils.DeviceUtils;
import main.opalyer.rbrs.utils.NetworkUtils;
import main.opalyer.rbrs.utils.PhoneUtils;

public class UrlParam {
    public static final String LIMIT="limit";
    public static final String SKEY_KEY="skey";
    public static final String TS_KEY="ts";
    public static final String AUTH_KEY="auth";
    public static final String CHANNEL_KEY="channel";
    public static final String DEVICE_ID_KEY="device_id";
    public static final String SYSTEM_VERSION_KEY="sv";
    public static final String NT_KEY="nt";
    public static final String DEVICE_CODE_KEY="device_code";
    public static final String TOKEN_KEY="token";
    public static final String UTF_8_KEY="UTF-8";
    public static final String ACTION_KEY="action";

    public static final String X_ENV = "x-env";
    public static final String X_ENV_VALUE = "android";
    public static final String X_SIGN = "x-sign";
    public static final String X_SKEY = "x-skey";
    public static final String X_TS = "x-ts";

    public static final String PAGE="page";
    public static final String DEVICE = "device";
    public static final String OS = "os";
    public static final String MARKET = "market";
    public static final String VM = "vm";
    public static final String ANDROID_CUR_VER = "android_cur_ver";
    public static final String SORT = "sort";


    public static final String APPShopID = "11";

    /**
     * Callers must pass an existing map; a null argument only fills a new local map that is not
     * returned. Entries already under these keys are overwritten.
     */
    public static void getBaseUrlInfo(String skey, HashMap<String, String> hashMap) {
        if(hashMap==null){
            hashMap = new HashMap<>();
        }
        // Device model, system version and network type name are read at call time, so they
        // reflect the state at the moment of the call.
        hashMap.put(DEVICE_CODE_KEY, DeviceUtils.getModel());
        hashMap.put(SYSTEM_VERSION_KEY, PhoneUtils.getSystemVer());
        hashMap.put(NT_KEY, NetworkUtils.getNetWorkTypeName(MyApplication.AppContext));
        hashMap.put(ANDROID_CUR_VER, "1.1.0615");
        hashMap.put(SKEY_KEY, "key");
        hashMap.put(CHANNEL_KEY, "chanl");
    }


    /**
     * Returns null instead of throwing when pa is null or a DParamValue cannot be built.
     */
    public static List<DParamValue> ValuesToHash(String pa) {
        try {
            List<DParamValue> paramValueList = new ArrayList<DParamValue>();
            String[] pas = pa.split("&");
            // split drops trailing empty strings, so "&" gives an empty array and a null result,
            // while "" gives one empty piece.
            if (pas.length <= 0) {
                paramValueList = null;
            } else {
                for (int i = 0; i < pas.length; i++) {
                    paramValueList.add(new DParamValue(pas[i]));
                }
            }
            return paramValueList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sorts in place; Collections.sort is stable, so pieces with equal param keep their order from
     * express. A null list or a null param throws.
     */
    public static void sorthash(List<DParamValue> paramValueList){
        Collections.sort(paramValueList, new Comparator<DParamValue>() {
            @Override
            public int compare(DParamValue d1, DParamValue d2) {
                return d1.param.compareTo(d2.param);
            }
        });
    }

    /**
     * An empty list gives ""; values 1 and 2 give "1&2", with no trailing separator.
     */
    public static String getHashValues(List<DParamValue> paramValueList){
        String rs="";
        int len=paramValueList.size();
        for (int i=0;i<len;i++){
            if (i!=0){
               rs+="&"+ paramValueList.get(i).getValues();
            }else {
               rs+= paramValueList.get(i).getValues();
            }
        }
       return rs;
    }

    /**
     * The result is appended after the joined values before hashing.
     */
    public static String getAndroidSalt(){
        return SignSalt.getAndroidSalt();
    }
}
