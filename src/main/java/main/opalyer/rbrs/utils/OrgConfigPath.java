/*
 * Holds static configuration: a base directory and file name for stored settings, plus mutable
 * endpoint path strings that stay null until assigned.
 */
package main.opalyer.rbrs.utils;

//配置Path
public class OrgConfigPath {

    //存放配置文件的地方
    public static String PathBase = null;
    //保存文件名
    public static final String saveFileName = "/comm.chengguang";

    //接口basePath
    public static String orgBaseUrl;
    //登录相关
    public static String loginBaseUrl;
    //获取code
    public static String pathGetCode;
    //oppo通知Path
    public static String pathNotify;
    /**
     * Has no initializer, so like its neighbours it is null until assigned.
     */
    public static String pathNotify2;
    //生成订单编号
    public static String pathGenerate;
    //查询order_id是否入帐成功
    public static String pathQueryOrder;
    //oppo服务器回调
    public static String oppoPayCallback;
    //根据code获取token access_token
    public static String pathGetUserATs;

}
