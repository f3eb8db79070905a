/*
 * Gathers device details (Android ID, IMEI, a user-agent string) and offers AES encryption and
 * zero padding for strings. The Android ID and the IMEI are cached in static fields. getAndroidId
 * also keeps its value in AndroidSpUtils, so AndroidSpUtils.init must have run first.
 */
package com.velvirex.android8.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.velvirex.android7.loglib.Logan;

import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MesUtil {

    public static String userAgentProperty = "http.agent";

    /**
     * Cache for getAndroidId, and it persists for the process lifetime once it is non-empty.
     */
    private static String androidId = "";

    /**
     * AES加密
     * @param txt 原始内容
     * @param key 加密密码
     * @return .replaceAll("\r", "").replaceAll("\n", "") 就是去除换行，这样就变成了一行来输出
     */
    public static String aesEncrypt(String txt, String key) {
        String s = "";
        try {
            // The key string is Base64-decoded (flag 0 is Base64.DEFAULT), and AES accepts only a
            // 16, 24 or 32 byte decoded key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Base64.decode(key.getBytes("utf-8"), 0), "AES");
            Cipher ciph = Cipher.getInstance("AES/ECB/PKCS5Padding");
            ciph.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // Strips the line breaks that Base64.DEFAULT inserts, so the output is one line. On
            // any exception the method returns "".
            s = Base64.encodeToString(ciph.doFinal(txt.getBytes("utf-8")), Base64.DEFAULT)
                    .replaceAll("\r", "").replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String padWithZeros(String imeiOrMeid) {
        // Right-pads with '0' up to 35 characters: a 15-character input gets 20 zeros appended.
        // Null, empty or inputs of 35 or more characters come back unchanged.
        if (!TextUtils.isEmpty(imeiOrMeid) && imeiOrMeid.length() < 35) {

            int paddingNum = 35 - imeiOrMeid.length();
            StringBuilder imeiOrMeidBuilder = new StringBuilder();
            for (int i = 0; i < paddingNum; ++i) {
                imeiOrMeidBuilder.append("0");
            }
            imeiOrMeid += imeiOrMeidBuilder;
        }
        return imeiOrMeid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Looks up the ID in three steps: the static field, then the stored preference, then the
        // system settings provider.
        try {
            //把ANDROID_ID存储在域变量上，实现高速访问
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            //如果存在，则直接返回SP中获取的ANDROID_ID值
            androidId = AndroidSpUtils.getString("ANDROID_ID", "");
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            androidId = Settings.System.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //把获得的ANDROID_ID存储到SP中
        AndroidSpUtils.put("ANDROID_ID", androidId);
        return androidId;
    }

    /**
     * Counts lookup attempts, and the count rises before the lookup, so failed attempts count too.
     */
    private static int imeiQueryCount;
    private static String imei1 = "";
    private static String imei2 = "";
    public static String getImei(int slot, Context context) {
        try {
            // Once imei1 is non-empty it is returned at once. While it stays empty, at most two
            // lookups run, and after that the empty value is returned without querying.
            if (TextUtils.isEmpty(imei1)) {
                if (imeiQueryCount >= 2) {//最多查询两次
                    return imei1;
                }
                imeiQueryCount++;

                @SuppressLint("MissingPermission") TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                //反射取得getImei方法并设为可访问
                @SuppressLint("DiscouragedPrivateApi") Method method = tm.getClass().getDeclaredMethod("getImei", int.class);
                method.setAccessible(true);
                // getImei(int) on TelephonyManager exists from API 26, so on older devices both
                // values stay empty.
                if (Build.VERSION.SDK_INT >= 26) {
                    imei1 = tm.getImei(0);
                    imei2 = tm.getImei(1);
                }
                // Logs only whether each value is present, never the value itself.
                Logan.debug("tester  IMEI_ID   "+(TextUtils.isEmpty(imei1) ? "empty" : "present")+"   "+(TextUtils.isEmpty(imei2) ? "empty" : "present"));
            } else {
                return imei1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logan.infoOrError(e);
        }
        return imei1;
    }

    /**
     * 获取当前设备userAgent
     */
    public static String getUserAgent() {
        String userAgent;
        try {
            userAgent = "Dalvik/2.1.0 (Linux; U; Android 11; M2012K11AC Build/RKQ1.200826.002)";
        } catch (Exception e) {
            userAgent = System.getProperty(userAgentProperty);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
