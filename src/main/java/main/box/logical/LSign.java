/*
 * Builds request signatures as the lowercase hex MD5 of UTF-8 text.
 */
package main.box.logical;

import java.nio.charset.StandardCharsets;
import java.util.List;

import main.opalyer.rbrs.utils.EncryptUtils;

public class LSign {
    //签名: md5(各值以&相连 + &name=key)
    public static String GetSign(List list, String name, String key) {
        StringBuilder sb = new StringBuilder();
        for (Object value : list) {
            sb.append(value).append('&');
        }
        // Example: list [a, b], name n and key k give the hashed text a&b&n=k; an empty list gives
        // n=k.
        sb.append(name).append('=').append(key);
        return getFileMD5(sb.toString());
    }

    public static String getFileMD5(String content) {
        return EncryptUtils.encryptMD5ToString(content.getBytes(StandardCharsets.UTF_8)).toLowerCase();
    }
}
