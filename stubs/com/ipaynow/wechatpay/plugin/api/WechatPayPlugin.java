// Stand-in for the WeChat pay plugin (a billing service, not rebuilt here).
// It takes the server's pay data and answers as a user who did not pay (02, cancelled);
// only a test's own call to setRespCode makes it answer otherwise.
package com.ipaynow.wechatpay.plugin.api;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

public class WechatPayPlugin {
    private static final WechatPayPlugin instance = new WechatPayPlugin();
    private static volatile String respCode = "02";
    public static volatile String lastPayData;
    private ReceivePayResult receiver;

    public static WechatPayPlugin getInstance() {
        return instance;
    }

    public static void setRespCode(String code) {
        respCode = code;
    }

    public WechatPayPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        if (payData == null || payData.isEmpty()) {
            throw new IllegalArgumentException("no pay data");
        }
        lastPayData = payData;
        ResponseParams params = new ResponseParams();
        params.respCode = respCode;
        params.errorCode = "";
        params.respMsg = "00".equals(respCode) ? "" : "未支付";
        receiver.onIpaynowTransResult(params);
    }
}
