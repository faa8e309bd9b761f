/*
 * Needs MyApplication.onCreate to have set AppContext first; before that the call throws a
 * NullPointerException.
 */
package main.opalyer.Root.nl;

import com.orange.player.MyApplication;
import com.rpg66.base4399.R;

public class SignSalt {
    //请求签名的盐，取自应用设置
    public static String getAndroidSalt() {
        return MyApplication.AppContext.getString(R.string.android_salt);
    }
}
