/*
 * Starts a purchase through Alipay or the WeChat plugin, depending on PayByOrange.payType, and
 * reports the outcome to the caller's listener. Type 0 hands the whole payment to PayOrder.aliPay,
 * which calls the listener itself. Any other type starts the plugin on the UI thread with
 * extString and registers this object to receive the result. onIpaynowTransResult then credits
 * flowers on success or builds a readable failure message. The amount and listener are kept in
 * fields between the two steps, so a second startSDKPay before the first result arrives replaces
 * them.
 */
package main.opalyer.business.sdk;

import android.app.Activity;
import android.content.Context;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;
import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;

import main.box.logical.LSign;
import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.business.payorder.MyUtils;
import main.opalyer.business.payorder.PayByOrange;
import main.opalyer.rbrs.utils.OrgConfigPath;

public class SDKPay implements ReceivePayResult
{
    private int amount;
    private Callback.OnPayFinishListener payFinishListener;


    public SDKPay()
    {
    }

    public void startSDKPay(final Context context,
                            final String orderString,
                            final String extString,
                            final int amount,
                            final String productName,
                            Callback.OnPayFinishListener payFinishListener)
    {
        OLog.i("---------startSDKPay---", orderString+" amount "+this.amount);
        this.payFinishListener = payFinishListener;
        // remembered for crediting flowers when the WeChat result arrives
        this.amount = amount;
        if (PayByOrange.payType == 0) {
            PayOrder payOrder = new PayOrder(context);
            payOrder.aliPay(payFinishListener, amount, 0);
        } else {
            OLog.i("---------startSDKPay---", orderString + " extString " + extString);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // setCallResultReceiver returns the plugin, so pay can be chained; any
                        // exception from either is reported to the listener as onFailed with code
                        // 200001.
                        WechatPayPlugin.getInstance().setCallResultReceiver(SDKPay.this).pay(extString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        OLog.i("---------startSDKPay---", " Exception " + e.toString());
                        IParameter iParameter = new IParameter(200001, "参数有误");
                        payFinishListener.onFailed(iParameter);
                    }
                }
            });
        }
    }

    /**
     * On respCode "00", a local order id is generated, the stored amount of flowers is written to
     * the save file and onSuccess gets code -100001. Codes "02", "01" and "03" become cancelled,
     * failed with the error code, and unknown; any other code is shown raw with its message. Every
     * non-success goes to onFailed with code 200001 and the built text.
     */
    @Override
    public void onIpaynowTransResult(ResponseParams responseParams)
    {
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String errorMsg = responseParams.respMsg;

        StringBuilder temp = new StringBuilder();
        if (respCode.equals("00")) {
            temp.append("交易状态:成功");
            String orderId = LSign.getFileMD5(System.currentTimeMillis()+"");
            MyUtils.writeFlowers(OrgConfigPath.PathBase + OrgConfigPath.saveFileName, amount,orderId);
            IParameter iParameter = new IParameter(-100001,"");
            payFinishListener.onSuccess(iParameter);

        } else {

            if (respCode.equals("02")) {
                temp.append("交易状态:取消");
            } else if (respCode.equals("01")) {
                temp.append("交易状态:失败").append("\n").append("错误码:").append(errorCode)
                        .append("原因:" + errorMsg);
            } else if (respCode.equals("03")) {
                temp.append("交易状态:未知").append("\n").append("原因:" + errorMsg);
            } else {
                temp.append("respCode=").append(respCode).append("\n")
                        .append("respMsg=").append(errorMsg);
            }
            System.out.println(temp.toString());
            IParameter iParameter = new IParameter(200001,temp.toString());
            payFinishListener.onFailed(iParameter);
        }

    }
}
