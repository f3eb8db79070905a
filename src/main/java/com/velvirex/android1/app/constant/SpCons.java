/*
 * Stores and reads two launch flags, guide and agreement, as booleans in the private "launch"
 * SharedPreferences file. Each method opens that file again rather than keeping a reference to it.
 * A null Context makes the setters do nothing and the getters return false, and false is also what
 * a getter returns for a flag that was never written. The setters use apply, which writes to disk
 * in the background, but a get on the same file sees the new value at once. The SP_ key constants
 * are not used by these methods.
 */
package com.velvirex.android1.app.constant;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpCons {
    public static final String SP_APP_GUIDE = "SP_APP_GUIDE";//引导页是否看过了
    public static final String SP_APP_AGREEMENT = "SP_APP_AGREEMENT";//协议是否同意了
    public static final String SP_APP_INSTALLED = "SP_APP_INSTALLED";//应用是否已经安装了
    public static final String SP_APP_AROUTER_INIT = "SP_APP_AROUTER_INIT";//ARouter是否初始化完成
    public static final String SP_APP_APPLICATION = "SP_APP_APPLICATION";




    public static void putGuide(Context context, boolean guide) {
        if (context == null) {
            return;
        }
        // The stored key is the literal "guide" in the "launch" file, separate from the
        // SP_APP_GUIDE constant above.
        SharedPreferences sp = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("guide", guide);
        editor.apply();
    }

    public static boolean getGuide(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        return sp.getBoolean("guide", false);
    }

    public static void putAgreement(Context context, boolean agreement) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("agreement", agreement);
        editor.apply();
    }

    public static boolean getAgreement(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        return sp.getBoolean("agreement", false);
    }

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private SpCons() {
    }

}
