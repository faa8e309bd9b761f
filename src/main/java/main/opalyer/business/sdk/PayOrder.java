/*
 * Builds an Alipay order string, signs it with the configured RSA private key and runs the
 * blocking Alipay payment on a background thread. aliPay packs game data into a JSON body and
 * passes it, with the formatted price, to getOrderInfo. It then signs the result through sign,
 * URL-encodes the signature and appends it with getSignType to form the pay string. On status 9000
 * the amount is recorded as flowers in the local save file and the listener gets onSuccess; status
 * 8000 only shows a toast, and any other status reports onFailed. check separately asks Alipay
 * whether an account exists and posts the answer to a Handler.
 */
package main.opalyer.business.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.orange.player.MyApplication;
import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;
import com.rpg66.base4399.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import main.box.logical.LSign;
import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.business.payorder.MyUtils;
import main.opalyer.rbrs.utils.MyToast;
import main.opalyer.rbrs.utils.OrgConfigPath;
import main.opalyer.rbrs.utils.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder
{
    /**
     * Cast to Activity for every PayTask, so callers must pass an Activity here.
     */
    private Context context;

    public PayOrder(Context context)
    {
        this.context = context;
    }

    public void aliPay(final Callback.OnPayFinishListener listener, final int amount,final int ditchSort){
        JSONObject object = new JSONObject();

        // A JSONException is swallowed, so the body then holds only the keys put before the
        // failure.
        try {
            object.put("gindex","1182813");
            object.put("vid",0);
            object.put("amountcg",amount);
            object.put("gname",MyApplication.AppContext.getResources().getString(R.string.app_name));
            object.put("ditchSort","170054");
        } catch (JSONException e) {}

        String body = object.toString();
        // The price uses the pattern "#.00", so an amount of 12 becomes "12.00"; goodsid 0 is
        // accepted but getOrderInfo does not read it.
        String order = getOrderInfo(0,"鲜花充值",body, new DecimalFormat("#.00").format(amount));
        // The signature covers the order string exactly as built, so nothing may be inserted into
        // it between signing and sending.
        String sign = sign(order);
        try {
            sign = URLEncoder.encode(sign,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The pay string is the order fields, then the quoted URL-encoded signature, then
        // sign_type, all joined by &.
        final String payInfo = order + "&sign=\"" + sign + "\"" +"&"+getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes paying, which is why this runs on its
                // own thread rather than the caller's.
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo);

                PayResult payResult = new PayResult(result);
                // The return value is not used; only the status code parsed from the raw result
                // decides the branch below.
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    OLog.i("--------pay----","支付成功");
                    // The order id is the MD5 helper applied to the current millisecond time, a
                    // local identifier separate from the out_trade_no sent to Alipay.
                    String orderId = LSign.getFileMD5(System.currentTimeMillis()+"");
                    MyUtils.writeFlowers(OrgConfigPath.PathBase + OrgConfigPath.saveFileName, amount,orderId);
                    IParameter iParameter = new IParameter(-100001,"支付成功");
                    listener.onSuccess(iParameter);
                } else {
                    // 8000 means the result is still being confirmed; the listener gets neither
                    // onSuccess nor onFailed in this branch.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        OLog.i("--------pay----","支付结果确认中");
                        MyToast.showToast(MyApplication.AppContext, "支付结果确认中");

                    } else {
                        OLog.i("--------pay----","支付失败");
                        IParameter iParameter = new IParameter(200001,"支付失败");
                        listener.onFailed(iParameter);
                    }
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs the account lookup off the calling thread and delivers a Message whose what is the
     * caller's code and whose obj is the Boolean result, handled on the Handler's own thread.
     */
    public void check(final Handler handler, final int what) {
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask((Activity)context);
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = what;
                msg.obj = isExist;
                handler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }


    /**
     * Builds the key="value" pairs joined by & that the signature covers, taking partner and
     * seller from the application's SDKParameter and the notify URL from OrgConfigPath.
     */
    public String getOrderInfo(int goodsid,String subject, String body,String price){
        String param = "partner=" + "\"" + ( (MyApplication)MyApplication.AppContext.getApplicationContext()).parameter.PARTNER+ "\"";
        param+= "&seller_id=" + "\"" + ( (MyApplication)MyApplication.AppContext.getApplicationContext()).parameter.SELLER + "\"";
        param += "&out_trade_no=" + "\"" + getOutTradeNo()+ "\"";
        param += "&subject=" + "\"" + subject + "\"";
        param += "&body=" + "\"" + body + "\"";
        OLog.i("--------getOrderInfo---","price "+price);

        param += "&total_fee=" + "\"" + price + "\"";
        param+="&notify_url=\""+ OrgConfigPath.pathNotify2 +"\"";
        param += "&service=\"mobile.securitypay.pay\"";
        param += "&payment_type=\"1\"";
        param+= "&_input_charset=\"utf-8\"";
        param += "&it_b_pay=\"1c\"";
        param += "&return_url=\"m.alipay.com\"";
        return param;
    }

    /**
     * Ten date digits followed by the random int, cut to 15 characters; e.g. "0612153045" plus
     * "-1234567890" gives "0612153045-1234", since nextInt may be negative.
     */
    public String getOutTradeNo(){
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key+ r.nextInt();
        key = key.substring(0,15);

        return key;
    }

    /**
     * Signs with RSA_PRIVATE from the application's SDKParameter, read on each call.
     */
    public String sign(String content){
        return SignUtils.sign(content,((MyApplication)MyApplication.AppContext.getApplicationContext()).parameter.RSA_PRIVATE);
    }
    public String getSignType(){
        return "sign_type=\"RSA\"";
    }


}
