// Stand-in for the WeChat pay plugin's result (a billing service, not rebuilt here).
package com.ipaynow.wechatpay.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
