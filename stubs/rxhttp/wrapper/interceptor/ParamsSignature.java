/*
 * Stand-in for rxhttp.wrapper.interceptor.ParamsSignature of the app's RxHttp fork (not served by any
 * registry): the signature headers of a request URL, stamped with the server's time.
 */
package rxhttp.wrapper.interceptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import rxhttp.DefaultConfig;

public class ParamsSignature {

    /**
     * "timestamp" (server time, seconds), "nonce" and "sign", the MD5 of url, timestamp and nonce.
     */
    public static Map<String, String> sign(String url) {
        String timestamp = String.valueOf(DefaultConfig.getCurrentServerTime() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("nonce", nonce);
        headers.put("sign", md5(url + timestamp + nonce));
        return headers;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
