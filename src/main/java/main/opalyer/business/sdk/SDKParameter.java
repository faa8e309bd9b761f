/*
 * Holds the payment credentials and channel identifiers that PayOrder reads through the
 * application's parameter object.
 */
package main.opalyer.business.sdk;

public class SDKParameter
{
    public String PARTNER = "";
    public String SELLER = "";
    public  String RSA_PRIVATE = "";
    public String RSA_PUBLIC = "";
    public String appSecret;



    public String TDChannal_STRING;


    public String TDID_STRING;

}
