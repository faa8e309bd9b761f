/*
 * Server answer; success stays false until check() compares status with 1.
 */
package main.opalyer.network.data;

//服务器返回: {"status":1,"msg":"...","data":...}
public class DResult {
    public int status;
    public String msg;
    public Object data;
    public transient boolean success;

    public void check() {
        success = status == 1;
    }
}
