/*
 * Pairs a string message identifier with an arbitrary payload object; the three constants give
 * known identifier values for such messages.
 */
package main.opalyer.business;

public class MessageCenter {

    public static final String createOrder = "createOrder";
    public static final String orderId = "ORDERID";
    public static final String qihooUserInfoMSG = "QihooUserInfoMSG";
    public String messageId;
    public Object obj;

    public MessageCenter(String messageId,Object obj){
        this.messageId = messageId;
        this.obj=obj;
    }
}
