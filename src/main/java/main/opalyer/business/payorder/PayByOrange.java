/*
 * Runs a flower purchase. pay shows a dialog with the flower count and price; the button the user
 * picks sets the static payType and asks PayOrder to generate an order. PayOrder reports back
 * through the listener built in pay. On code 20001 that listener passes the order to SDKPay, which
 * reports through the same listener. Code -100001 and failure codes 200001 and -10001 are
 * forwarded to the caller's listener. payType is static, so every instance shares it, and PayOrder
 * reads it when generating the order.
 */
package main.opalyer.business.payorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.orange.independent.PayBackgroundActivity;
import com.orange.player.listener.Callback;
import com.orange.player.listener.IParameter;
import com.rpg66.base4399.R;

import main.opalyer.Root.OrgLog.OLog;
import main.opalyer.business.sdk.SDKPay;

public class PayByOrange implements View.OnClickListener {

    private PayOrder payOrder;
    private int flowerNum;
    public static int payType;//0:zhifubao，1:wechat
    Callback.OnPayFinishListener onPayFinishListener;
    /**
     * pay must run before onClick, because onClick uses the dialog, payOrder and
     * onPayFinishListener created here.
     */
    public void pay(final Context context,final int flowerNum,final Callback.OnPayFinishListener finishListener ){
        this.flowerNum = flowerNum;
        payOrder =new PayOrder();
        final SDKPay sdkPay = new SDKPay();
        final String productName=flowerNum+"朵鲜花";
        onPayFinishListener = new Callback.OnPayFinishListener() {
            @Override
            public void onSuccess(IParameter object) {
                // Code 20001 comes from PayOrder.onBySDK once an order id exists; startSDKPay
                // receives this same listener, so the SDK's result codes come back into this
                // switch.
                switch (object.code) {
                    case 20001:
                        String orderString=payOrder.getOrder();
                        // The default extra string joins the order id, two fixed ids and the
                        // flower count with underscores; 170054 equals PayOrder's productID.
                        String extString = orderString+"_1182813_170054_"+flowerNum;


                        if ( payType == 1 ) {
                            // For payType 1 the extra string is the msg PayOrder passed, which is
                            // its fourth result field and can be null; other pay types launch
                            // PayBackgroundActivity before the SDK call instead.
                            extString = object.msg;
                        }else {
                            Intent intent = new Intent(context,PayBackgroundActivity.class);
                            context.startActivity(intent);
                        }
                        OLog.i("", "");
                        sdkPay.startSDKPay(context, orderString, extString, flowerNum, productName, onPayFinishListener);
                        break;
                    case -100001: //购买成功
                    finishListener.onSuccess(object);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailed(IParameter object) {
                switch (object.code) {
                    case 200001://购买失败
                    case -10001:
                        finishListener.onFailed(object);
                        break;
                    // Codes not listed are dropped, so the caller receives no callback for them.
                    default:
                        break;
                }
            }
        };
        // The order id shown is "0", but readyToChoosePayType hides that view.
        readyToChoosePayType(context,"0",flowerNum);

    }
    Dialog dialog;
    private void readyToChoosePayType(Context context, String mer_order_id, int flowers) {
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(R.layout.activity_main_activity_for_zy);
        dialog.findViewById(R.id.but_back).setOnClickListener(this);
        dialog.findViewById(R.id.but_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.but_zhifubao).setOnClickListener(this);
        TextView tv_orderid = dialog.findViewById(R.id.tv_orderid);
        TextView tv_ordername = dialog.findViewById(R.id.tv_ordername);
        TextView tv_orderpay = dialog.findViewById(R.id.tv_orderpay);
        tv_orderid.setText(mer_order_id);
        tv_ordername.setText(flowers+" 朵鲜花");
        tv_orderpay.setText(flowers+" 元");
        tv_orderid.setVisibility(View.GONE);
        // Back and outside touches cannot close the dialog, so one of the three buttons is the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        // The dialog is closed before dispatch, whichever button was pressed.
        dialog.dismiss();
        dialog = null;
        switch (v.getId()) {
            case R.id.but_back://回退
                // Back reports cancellation as -10001, which the listener forwards to the caller's
                // onFailed.
                IParameter iParameter = new IParameter(-10001,"取消");
                onPayFinishListener.onFailed(iParameter);
                break;
            case R.id.but_zhifubao:
                payType = 0; //支付宝支付
                payOrder.startPay(flowerNum+"",onPayFinishListener);
                break;
            case R.id.but_wechat:
                payType = 1;
                payOrder.startPay(flowerNum+"",onPayFinishListener);
                break;
        }
    }
}
