/*
 * Keeps the signed-in user's state in static storage. UserInfo is cached in memory and persisted
 * as JSON through AndroidSpUtils, the token lives in SpUserUtils, and values such as area code,
 * invite URL, phone number, wealth and anchor sit in SpUtil under fixed keys. Login status comes
 * from whether a UserInfo can be loaded, so setUserInfo logs a user in and logout clears the cache
 * and most keys. The loggingIn flag is held only in memory.
 */
package com.velvirex.android.common.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.velvirex.android.baselib.data.UserAnchor;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.SpUserUtils;
import com.velvirex.android.common.utils.SpUtil;

public class LoginManager {
    /**
     * Filled lazily from the stored JSON by getUserInfo; null means logged out or not yet loaded.
     */
    private static UserInfo userInfo;
    private static boolean loggingIn;

    public static String getAreaCode() {
        String areaCode = SpUtil.getString("SP_COMMON_AREA_CODE");
        // Falls back to 86 when no area code is stored, including after logout removes it.
        if(TextUtils.isEmpty(areaCode))areaCode = "86";
        return areaCode;
    }

    public static String getInviteUrl() {
        return SpUtil.getString("SP_COMMON_INVITE_URL");
    }

    public static String getPhoneNum() {
        return SpUtil.getString("SP_COMMON_PHONE_NUM");
    }

    public static String getTk() {
        return SpUtil.getString("SP_COMMON_TK");
    }

    public static String getToken() {
        // A token left in SpUserUtils is hidden while no UserInfo exists, and an empty string is
        // returned instead.
        if (isLogin()) {
            return SpUserUtils.getInstance().getToken();
        } else return "";
    }

    public static long getUid2() {
        // Unlike getUid, this returns 0 rather than throwing when there is no user or no uid.
        return userInfo != null && userInfo.getUid() != null ? userInfo.getUid() : 0;
    }

    public static UserAnchor getUserAnchor() {
        return SpUtil.getObject("SP_COMMON_USER_ANCHOR", UserAnchor.class);
    }

    public static String getUserId() {
        String userId = getUserInfo() != null ? getUserInfo().getUid() + "" : null;
        // Without a stored user, the value from AppUtils.getDeviceId32 is returned instead.
        return TextUtils.isEmpty(userId) ? AppUtils.getDeviceId32() : userId;
    }

    @Nullable
    public static UserInfo getUserInfo() {
        // Each call while the cache is empty rereads the stored JSON. A parse failure is logged
        // and leaves the cache null, so the user counts as logged out and the next call tries
        // again.
        if (userInfo == null) {
            String configData = AndroidSpUtils.getString("SP_COMMON_USER_INFO", "");
            try {
                if (!TextUtils.isEmpty(configData))
                    userInfo = new Gson().fromJson(configData, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    public static UserWealth getUserWealth() {
        return SpUtil.getObject("SP_COMMON_USER_WEALTH", UserWealth.class);
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static boolean isLoggingIn() {
        return loggingIn;
    }

    public static boolean isNewUser() {
        // Only an isNewUser value of exactly 1 counts as new, and with no user the answer is
        // false.
        return getUserInfo() != null && 1 == getUserInfo().getIsNewUser();
    }

    public static void logout() {
        // The cache is cleared first so isLogin turns false at once. The phone number and user
        // anchor keys are not among those removed, so they survive logout.
        userInfo = null;
        AndroidSpUtils.remove("SP_COMMON_USER_INFO");
        SpUtil.remove("SP_COMMON_USER_ID");
        SpUtil.remove("SP_COMMON_USERNAME");
        SpUtil.remove("SP_COMMON_TOKEN");
        SpUtil.remove("SP_COMMON_TK");
        SpUtil.remove("SP_COMMON_INVITE_URL");
        SpUtil.remove("SP_COMMON_AVATAR_URL");
        SpUtil.remove("SP_COMMON_USER_WEALTH");
        SpUtil.remove("SP_COMMON_AREA_CODE");
        SpUtil.remove("SP_ShowRecharge");
        SpUserUtils.getInstance().setToken("");
    }

    public static void setInviteUrl(String inviteUrl) {
        // An empty value removes the key instead of storing it; the other string setters below
        // follow the same rule.
        if (TextUtils.isEmpty(inviteUrl)) {
            SpUtil.remove("SP_COMMON_INVITE_URL");
        } else {
            SpUtil.putString("SP_COMMON_INVITE_URL", inviteUrl);
        }
    }

    public static void setPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            SpUtil.remove("SP_COMMON_PHONE_NUM");
        } else {
            SpUtil.putString("SP_COMMON_PHONE_NUM", phoneNum);
        }
    }

    public static void setLoggingIn(boolean loggingIn) {
        LoginManager.loggingIn = loggingIn;
    }

    public static void setTk(String tk) {
        if (TextUtils.isEmpty(tk)) {
            SpUtil.remove("SP_COMMON_TK");
        } else {
            SpUtil.putString("SP_COMMON_TK", tk);
        }
    }

    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            SpUserUtils.getInstance().setToken(token);
        } else {
            SpUserUtils.getInstance().setToken(token);
        }
    }

    public static void setUserAnchor(UserAnchor userAnchor) {
        if (userAnchor == null) {
            SpUtil.remove("SP_COMMON_USER_ANCHOR");
        } else {
            SpUtil.putObject("SP_COMMON_USER_ANCHOR", userAnchor);
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        // A null argument is ignored, so this cannot be used to log out; logout does that.
        if (userInfo == null) return;
        LoginManager.userInfo = userInfo;
        AndroidSpUtils.putString("SP_COMMON_USER_INFO", new Gson().toJson(userInfo));
        SpUtil.putLong("SP_COMMON_USER_ID", userInfo.getUid());
        SpUtil.putString("SP_COMMON_USERNAME", userInfo.getUserName());
        // Optional fields are written only when non-empty, so an update that lacks them keeps the
        // previously stored values.
        if (!TextUtils.isEmpty(userInfo.getToken())) setToken(userInfo.getToken());
        if (!TextUtils.isEmpty(userInfo.getTk())) SpUtil.putString("SP_COMMON_TK", userInfo.getTk());
        if (!TextUtils.isEmpty(userInfo.getInviteUrl()))
            SpUtil.putString("SP_COMMON_INVITE_URL", userInfo.getInviteUrl());
        if (!TextUtils.isEmpty(userInfo.getImg()))
            SpUtil.putString("SP_COMMON_AVATAR_URL", userInfo.getImg());
        if (!TextUtils.isEmpty(userInfo.getAreaNo()))
            SpUtil.putString("SP_COMMON_AREA_CODE", userInfo.getAreaNo());
        if (!TextUtils.isEmpty(userInfo.getMobile()))
            SpUtil.putString("SP_COMMON_PHONE_NUM", userInfo.getMobile());
    }

    public static void setUserWealth(UserWealth userWealth) {
        if (userWealth == null) {
            SpUtil.remove("SP_COMMON_USER_WEALTH");
        } else {
            SpUtil.putObject("SP_COMMON_USER_WEALTH", userWealth);
        }
    }

    /**
     * Same as setUserInfo(userInfo).
     */
    public static void saveUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public static void saveToken(String token) {
        setToken(token);
    }

    public static void savePhone(String phoneNum) {
        setPhoneNum(phoneNum);
    }

    public static void saveUserWealth(UserWealth userWealth) {
        setUserWealth(userWealth);
    }

    /**
     * The forced-login flag set on a logout post (see setLoggingIn); a finished login clears it.
     */
    public static void setNeedLogin(boolean needLogin) {
        setLoggingIn(needLogin);
    }

    @Nullable
    public static UserInfo getLoginUser() {
        return getUserInfo();
    }

    /**
     * The logged-in user's uid; throws while logged out (no UserInfo or no uid).
     */
    public static long getUid() {
        return getUserInfo().getUid();
    }

    /**
     * 推广渠道: the app's channel.
     */
    public static String getChannel() {
        return AppUtils.getChannel();
    }
}
