/*
 * Result carrier handed to listeners: a code, a message and a separate reCode.
 */
package com.orange.player.listener;

public class IParameter {
    public int code;
    public String msg;
    public int reCode;

    public IParameter(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
