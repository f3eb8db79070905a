/*
 * Holds a preference key and a flag that starts as false; both are non-final statics that any code
 * can reassign.
 */
package com.velvirex.android.common.baseapp;

public class AccountConstants {

    public static class AccountSetConstant {
        //夜间模式
        public static String darkStyleKey = "person_dark_style";
        public static boolean darkStyleEnabled = false;
    }
}
