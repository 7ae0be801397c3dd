/*
 * Decrypts URL-safe Base64 text with AES in CBC mode with PKCS5 padding, using a key forced to 16
 * characters by normalizeKey and an IV that is that key reversed. The decrypted text loses its
 * last 7 characters, and any failure along the way returns null instead of throwing.
 */
package adhelper.permission;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes解码器
 */

public class AesDecryptor {

    public static String default_key = "DEFAULT_KEY_PAD_18";

    /**
     * 将密钥规整为16位
     */
    public static String normalizeKey(String key) {
        if (key == null || key == "") {
            key = "FALLBACK_KEY_16B";
        } else if (key.length() < 16) {
            // A short key is padded from default_key and then cut back to 16, so a 3-character key
            // keeps its own 3 characters followed by the first 13 characters of default_key.
            key += default_key;
            key = key.substring(0, 16);
        } else if (key.length() > 16) {
            key = default_key.substring(0, 16);
        }

        return key;
    }

    public static String decrypt(String key, String encryptBase64) {
        key = normalizeKey(key);
        String iv = new StringBuffer(key).reverse().toString();
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encryptByte = Base64.decode(encryptBase64, Base64.URL_SAFE);
            byte[] decryptBytes = cipher.doFinal(encryptByte);
            String decryptStr = new String(decryptBytes);
            decryptStr = decryptStr.substring(0, decryptStr.length() - 7);
            return decryptStr;
        } catch (Exception e) {
            return null;
        }
    }
}
