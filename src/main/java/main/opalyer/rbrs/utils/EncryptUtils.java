/*
 * Hex-encodes the MD5 digest of the given bytes as 32 uppercase characters.
 */
package main.opalyer.rbrs.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String encryptMD5ToString(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[md5.length * 2];
            for (int i = 0; i < md5.length; i++) {
                // High nibble first: byte 0xA5 gives A then 5; the & 0x0f drops the sign extension
                // of negative bytes.
                out[i * 2] = HEX[(md5[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[md5[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string, not null, if MD5 is unavailable.
            return "";
        }
    }
}
