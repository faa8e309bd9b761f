/*
 * Keeps a local flower balance in a JSON file and supplies device and order-number helpers. Each
 * record that writeFlowers appends is an array of sign, IMEI, order id and count, and the sign
 * comes from LSign.GetSign over the IMEI, order id and count. CheckFlowers validates the first
 * record against the current IMEI and a recomputed sign, and overwrites the file on any mismatch
 * or parse error. readFlowers and writeFlowers both call it first, so a rejected file reads as
 * zero and is rebuilt from an empty array on the next write.
 */
package main.opalyer.business.payorder;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.orange.player.MyApplication;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import main.box.logical.LSign;
import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.rbrs.OWRFile;

import org.json.JSONArray;
import org.json.JSONException;

public class MyUtils {
    /**
     * Returns the device id from TelephonyManager, or an empty string when that id is null, empty
     * or at most 14 characters; if reading throws, a fixed literal is used before the length
     * check.
     */
    public static String getIMEI(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            imei = tm.getDeviceId();
            OLog.i("---------getIMEI---","imei "+imei);
        }catch (Exception e){
             imei ="868568023205682";
        }
        if ( imei == null || "".equals(imei) ||  imei.length()<=14 ) {
             imei = "";
        }

        return imei;
    }
    /** 获取真实的ipV4 地址 **/
    public static String getdeviceId() {
        // Returns the first non-loopback IPv4 address in enumeration order, or an empty string
        // when none exists or enumeration throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getOutTradeNo() {
        // The key is the local time as yyyyMMddHHmmss followed by three random numeric blocks.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String key = format.format(date);

        Random r = new Random();
        // nextInt(89989)+10001 yields 10001..99989, so always five digits; the next two yield
        // 1001..9989 and 101..989, so the key is always 14+5+4+3 = 26 characters.
        key = key + (r.nextInt(89989)+10001);
        key = key + (r.nextInt(8989)+1001);
        key = key + (r.nextInt(889)+101);
        OLog.i("---------getOutTradeNo---","key "+key);
        return key;
    }

    /* 读文件 */
    public static String ReadFile(String fileurl) {
       // Returns an empty string when the file is absent; otherwise it returns whatever
       // OWRFile.read_string yields.
       String temp="";
        File app = new File(fileurl);
        if(app.exists()){
            OWRFile owrFile = new OWRFile(fileurl,false);
            temp = owrFile.read_string();
        }
        return temp;
    }

    public static int CheckFlowers(String fileurl){
        // Returns -2 for an absent or empty file, -1 after overwriting the file when the first
        // record fails to parse or belongs to another IMEI or sign, and 0 otherwise; records after
        // index 0 are not checked.
        String temp=ReadFile(fileurl);

        if ( "".equals(temp) ) {
            return -2;
        }

        try {
            JSONArray ja = new JSONArray(temp);
            JSONArray array = ja.getJSONArray(0);
            String sign = array.getString(0);
            String imei = array.getString(1);
            String orderId = array.getString(2);
            int num = array.getInt(3);
            // Throwing here sends a foreign IMEI down the same overwrite-and-return -1 path as
            // malformed content.
            if ( ! imei.equals(getIMEI(MyApplication.AppContext)) ){
                throw new JSONException("imei no");
            }
            List listSign = new ArrayList();
            listSign.add(imei);
            listSign.add(orderId);
            listSign.add(num+"");
            // The sign is recomputed from imei, order id and the count as a string, in the same
            // order and with the same key name writeFlowers uses, so both methods must change
            // together.
            String _sign = LSign.GetSign( listSign,"FlowersKey", MyApplication.key);
            if ( ! _sign.equals(sign) ){
                throw new JSONException("imei no");
            }
        }catch (JSONException e){
            // The file is overwritten with an empty list before -1 is returned.
            OWRFile.writeFile(fileurl,new ArrayList());
            return -1;
        }catch (NullPointerException e){
            OWRFile.writeFile(fileurl,new ArrayList());
            return -1;
        }catch (OutOfMemoryError oom){
            OWRFile.writeFile(fileurl,new ArrayList());
            return -1;
        }
        return 0;
    }
    /* 读本地花朵*/
    public static int readFlowers(String fileurl) {
        // Sums element 3 of every record once CheckFlowers passes; for example, records of 10 and
        // -3 give 7. A negative total is clamped to 0, and any parse failure yields 0.
        int temp=0;
        int check = CheckFlowers(fileurl);
        if ( check == -1 || check == -2 ) {
            return temp;
        }

        try {
            JSONArray jsonArray = new JSONArray(ReadFile(fileurl));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray array = jsonArray.getJSONArray(i);
                int a = array.getInt(3);
                temp = temp + a;
            }
            if (temp<0){
                temp=0;
            }
        }catch (JSONException e) {
            e.printStackTrace();
            temp = 0;
        }catch (NullPointerException e){
            temp = 0;
        }catch (OutOfMemoryError oom){
            temp = 0;
        }
        return temp;
    }

    public static void writeFlowers(String fileurl,int f, String order_id){
        JSONArray jsonArray ;
        // When CheckFlowers rejects the file, the existing records are dropped and the file ends
        // up holding only the new record.
        int check = CheckFlowers(fileurl);
        if ( check == -1 || check == -2){
            jsonArray = new JSONArray();
        }else {
            try {
                jsonArray = new JSONArray(ReadFile(fileurl));
            }catch (JSONException e){
                jsonArray = new JSONArray();
            }
        }

        List listSign = new ArrayList();
        String imei = getIMEI(MyApplication.AppContext);
        listSign.add( imei );
        listSign.add( order_id );
        listSign.add(f+"");
        // A negative f is stored as given and lowers the total that readFlowers returns.
        String _sign = LSign.GetSign( listSign,"FlowersKey", MyApplication.key);

        JSONArray array = new JSONArray();
        array.put(_sign);
        array.put(imei);
        array.put(order_id);
        array.put(f);
        jsonArray.put(array);

        List list = new ArrayList();
        // OWRFile.writeString fills list from the JSON text, and writeFile then stores that list
        // at fileurl.
        OWRFile.writeString(jsonArray.toString(), list);

        OWRFile.writeFile(fileurl,list);
    }
}
