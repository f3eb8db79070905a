package com.velvirex.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvirex.android.common.baseapp.AppContext;

/**
 * Holds the signed-in user's token in its own preferences file, apart from the general store, so
 * logging out clears it on its own.
 */
public class SpUserUtils {

    private static final String SP_NAME = "sp_user";
    private static final String KEY_TOKEN = "token";

    private static volatile SpUserUtils instance;

    public static SpUserUtils getInstance() {
        if (instance == null) {
            synchronized (SpUserUtils.class) {
                if (instance == null) {
                    instance = new SpUserUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        sp().edit().putString(KEY_TOKEN, token).apply();
    }
}
