/*
 * Requests a payment order from the server on a background thread and reports the result through
 * the listener given to startPay. onGenerate loads the config first if the generate path is empty,
 * then calls SplashModel.getGenerateOrder with session values copied from MyApplication at
 * construction. onBySDK signals code 20001 with any extra field when an order id came back, and
 * sendFail signals -10001 otherwise. Both callbacks run on the worker thread.
 */
package main.opalyer.business.payorder;

import android.text.TextUtils;

import com.orange.player.MyApplication;
import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.Splash.SplashModel;
import main.opalyer.rbrs.utils.OrgConfigPath;

public class PayOrder {
    SplashModel splashModel;
    private String order;
    private String price;
    private String goods_name;
    private Callback.OnPayFinishListener onPayFinishListener;

    private final int generateSuccess = 101;
    private final int generateFail = 401;
    private String code;
    private String uid = MyApplication.ssoid;
    private String ts;
    private String token;
    private String other;

    public PayOrder() {
        splashModel = new SplashModel();
        // token, code and ts are copied once here, so later changes in MyApplication do not reach
        // this instance.
        token = MyApplication.tokenBuyPay;
        code = MyApplication.codeBuyPay;
        ts = MyApplication.tsByPay;
    }

    public void startPay(String goods_num,Callback.OnPayFinishListener onPayFinishListener){
        this.onPayFinishListener = onPayFinishListener;
        onGenerate(goods_num);
    }

    public void onGenerate(final String goods_num){
        // Cleared first so that getOrder returns null until a new order arrives and a stale id
        // cannot pass onBySDK.
        order = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The config is fetched only when pathGenerate is empty, and a failed fetch ends
                // the attempt with a failure callback.
                if (TextUtils.isEmpty(OrgConfigPath.pathGenerate)) {
                    String str = splashModel.getCfgInfo();
                    if (TextUtils.isEmpty(str)) {
                        OLog.d("--------onGenerate-----", "getCfgInfo  ");
                        sendFail(generateFail);
                        return;
                    }
                }
                other = null;
                // payType is read at this moment, so PayByOrange sets it before calling startPay.
                String[] result = splashModel.getGenerateOrder(code, token, productID, ts, goods_num,PayByOrange.payType);
                if (result == null) {
                    OLog.d("--------onGenerate-----", "getGenerateOrder == null ");
                    sendFail(generateFail);
                } else {
                    OLog.d("--------onGenerate-----", "result  " + result.length);
                    // A three-element result leaves other null and four elements add an extra
                    // field; any other length leaves order null, so onBySDK reports failure.
                    if (result.length == 3) {
                        order = result[0];
                        price = result[1];
                        goods_name = result[2];
                    }else if ( result.length == 4 ) {
                        order = result[0];
                        price = result[1];
                        goods_name = result[2];
                        other = result[3];
                    }

                    onBySDK();
                }
            }
        }).start();
    }

    private String productID = "170054";

    public String getOrder(){
        return order;
    }



    /**
     * The status argument does not change the reported code or message.
     */
    public void sendFail(int status){
        IParameter iParameter = new IParameter(-10001,"订单创建失败");
        onPayFinishListener.onFailed(iParameter);
    }

    public void onBySDK(){
        if (TextUtils.isEmpty(order)){
            sendFail(generateFail);
        }else {
            OLog.i("------onApliayBySDK--", "onApliayBySDK");
            // other becomes the msg that PayByOrange uses as the extra string when payType is 1.
            IParameter iParameter = new IParameter(20001,other);
            onPayFinishListener.onSuccess(iParameter);
        }
    }
}
