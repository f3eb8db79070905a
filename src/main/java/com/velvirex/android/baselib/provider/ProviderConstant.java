/*
 * Groups four empty nested classes by area; none of them declares any members.
 */
package com.velvirex.android.baselib.provider;

public class ProviderConstant {

    public static class USER {
    }

    public static class MATCH {
    }

    public static class LIVE {
    }

    public static class SETTING {
    }
}
