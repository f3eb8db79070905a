/*
 * Checks RSA signatures on server data and builds the canonical text that such signatures cover.
 * buildSignContent sorts parameters into key=value pairs, and verifySignature checks a Base64
 * signature of a text against a Base64 X.509 public key.
 */
package com.velvirex.android.common.im;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import com.velvirex.android7.loglib.Logan;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;

public class RSAUtils {
    /**
     * 公钥验签
     *
     * @param data 报文
     * @param sign 签名
     * @param pub  公钥
     * @return 验签结果
     */
    public static Boolean verifySignature(String data, String sign, String pub) {
        // Only empty data returns at once. An empty sign or key is just logged, and the verify
        // step that follows then yields false.
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        if (TextUtils.isEmpty(sign)) {
            Logan.warn("RSAUtils", "被加签获得的sign不能为空");
        }
        if (TextUtils.isEmpty(pub)) {
            Logan.warn("RSAUtils", "验签公钥不能为空");
        }


        boolean verifyResult = false;
        try {
            Logan.warn("RSAUtils", "验签 1.被加签内容：" + data);

            // The signature covers the lowercase hex MD5 of data, a 32-character text taken as
            // UTF-8 bytes, not data itself; it is verified with SHA1withRSA.
            String md5 = DigestUtils.md5Hex(data);
            Logan.warnFormat("RSAUtils", "验签 2.被加签内容做MD5加密：{}", md5);

            Logan.warnFormat("RSAUtils", "验签 3.被加签获得的sign：{}", sign);

            PublicKey pubKey = parsePublicKey(pub);

            Signature signature = Signature.getInstance("SHA1withRSA");

            signature.initVerify(pubKey);

            signature.update(md5.getBytes(StandardCharsets.UTF_8));

            //sign 解码
            byte[] bytes = Base64.decodeBase64(sign);

            verifyResult = signature.verify(bytes);
            Logan.warn("RSAUtils", "验签 4.验签结果：" + verifyResult);
        } catch (Exception e) {
            // Any failure, such as a malformed key or signature, is logged here and leaves the
            // result false.
            Logan.warn("RSAUtils", "验签失败");
        }

        return verifyResult;
    }

    private static PublicKey parsePublicKey(String key) throws Exception {
        Base64 base64 = new Base64();

        byte[] keyBytes = base64.decode(key);

        KeyFactory fac = KeyFactory.getInstance("RSA");

        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(keyBytes);

        return fac.generatePublic(pubKeySpec);
    }

    /**
     * 对参数的key值进行排序，并拼接签名字符串
     */
    public static String buildSignContent(Map<String, String> params) {
        // 第一步：把参数的Key按字母顺序排序
        String[] arrKey = params.keySet().toArray(new String[0]);

        //对数组做进行字符串排序
        Arrays.sort(arrKey);

        StringBuilder sb = new StringBuilder();

        // 第二步：把所有参数名和参数值串在一起
        for (String key : arrKey) {
            // Empty keys are skipped. Keys sort in String order, so uppercase comes before
            // lowercase, and a null value is written as null. Example: {b=2, a=1} gives a=1&b=2.
            if (!TextUtils.isEmpty(key)) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                String value = params.get(key);
                sb.append(key).append("=").append(value);
            }
        }

        return sb.toString();
    }
}
