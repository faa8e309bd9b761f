/*
 * Serializes request parameters for URLs and bodies, in the map's own iteration order.
 */
package main.opalyer.network.OrgOkhttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class OrgWeb {
    //把参数拼成 k1=v1&k2=v2，isEncode 时值做 URL 编码
    public static String hashMap2UrlPs(Map<String, String> hashMap, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            // A null value becomes an empty string, so {a=null} yields a=.
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (isEncode) {
                try {
                    // Example: the value a b&c encodes to a+b%26c; keys are never encoded.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The separator goes only before entries after the first, so an empty map yields an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
