/*
 * Holds signing and IM settings in memory, with a copy in preferences. Most getters fill their
 * field from preferences when they find it empty, then fall back to a build-dependent default.
 * Setters update the field and the preference together, so a value that is set survives a restart.
 * In the shown code, ResourceConfigApi's sign-key and IM-domain fetches are what call the setters.
 */
package com.velvirex.android.common.api;

import android.text.TextUtils;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignKeyHelper {
    private static volatile SignKeyHelper instance = null;
    private SignKeyData signKeyData = null;
    //签名的appid
    private String signKeyAppId = null;
    //新加的 im 类型
    private int imType = 0;
    //聚鸽 appid
    private String juggleAppId = null;
    //聚鸽 IM 域名
    private List<String> juggleDomains = new ArrayList<>();

    public static SignKeyHelper getInstance() {
        if (instance == null) {
            synchronized (SignKeyHelper.class) {
                if (instance == null) {
                    instance = new SignKeyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field list itself, not a copy. It is filled from "SIGN_JUGGLE_DOMAIN" only while
     * empty; because the stored value is a set, the order and any duplicates of the saved list are
     * lost. If the list is still empty, one default wss address is added, the same in every build.
     */
    public List<String> getJuggleDomains() {
        try {
            if (juggleDomains.isEmpty()) {
                Set<String> juggleDomainList = SpUtil.getStringSet("SIGN_JUGGLE_DOMAIN", new HashSet<String>());
                juggleDomains.addAll(juggleDomainList);
            }
            //如果没拿到，需要默认
            if (juggleDomains.isEmpty()) {
                if (DebugUtils.isProduction()) {
                    juggleDomains.add("wss://ws.im-service.example");
                } else {
                    juggleDomains.add("wss://ws.im-service.example");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return juggleDomains;
    }

    public String getJuggleAppId() {
        try {
            // A stored value is kept in the field. The per-build fallback is returned but not
            // kept, so every call with nothing stored reads preferences again. The fallback is
            // chosen with production first, then beta, and any other build gets the test id.
            if (TextUtils.isEmpty(juggleAppId)) {
                juggleAppId = SpUtil.getString("SIGN_JUGGLE_APPID", "");
            }
            if (TextUtils.isEmpty(juggleAppId)) {
                return DebugUtils.isProduction() ? "JUGGLE_APP_ID_PROD" : (DebugUtils.isBeta() ? "JUGGLE_APP_ID_BETA" : "JUGGLE_APP_ID_TEST");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return juggleAppId;
    }

    public SignKeyData getSignKeyData() {
        try {
            // Parses the stored JSON only while the field is null. If the parse throws, the field
            // stays null and the parse is tried again on the next call.
            if (signKeyData == null) {
                String signKey = SpUtil.getString("SIGN_KEY", "");
                signKeyData = JsonUtil.fromJson(signKey, SignKeyData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signKeyData;
    }

    public String getSignKeyAppId() {
        try {
            // Like getJuggleAppId, the fallback from AppUtils.getDecryptedConstant() is returned
            // without being stored in the field.
            if (TextUtils.isEmpty(signKeyAppId)) {
                signKeyAppId = SpUtil.getString("SIGN_KEY_APPID", "");
            }
            if (TextUtils.isEmpty(signKeyAppId)) {
                return AppUtils.getDecryptedConstant();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signKeyAppId;
    }

    public void setImType(int imType) {
        // Unlike the other setters there is no try block here, so a failure in SpUtil.putInt
        // propagates to the caller after the field has been updated.
        this.imType = imType;
        // 存贮 im 类型
        SpUtil.putInt("SIGN_IM_TYPE", imType);
    }

    public void setJuggleAppId(String juggleAppId) {
        try {
            this.juggleAppId = juggleAppId;
            SpUtil.putString("SIGN_JUGGLE_APPID", juggleAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSignKeyData(SignKeyData signKeyData) {
        try {
            this.signKeyData = signKeyData;
            SpUtil.putString("SIGN_KEY", JsonUtil.toJson(signKeyData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSignKeyAppId(String signKeyAppId) {
        try {
            this.signKeyAppId = signKeyAppId;
            SpUtil.putString("SIGN_KEY_APPID", signKeyAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setJuggleDomains(List<String> juggleDomains) {
        // A null list is ignored, so this cannot clear the domains. The caller's list object
        // itself becomes the field, so later changes the caller makes to it show through
        // getJuggleDomains.
        if (juggleDomains == null) return;
        try {
            this.juggleDomains = juggleDomains;
            SpUtil.putStringSet("SIGN_JUGGLE_DOMAIN", new HashSet<>(juggleDomains));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
