/*
 * Holds two public static keys, each computed once at class load by IStringProcessorImpl.process.
 */
package com.velvirex.android.ltty4.http.signature.encrypt;

import com.velvirex.android1.IStringProcessorImpl;

public class StringChartEncrypt {

    public static String chartKey1 = IStringProcessorImpl.process("", "");
    public static String chartKey2 = IStringProcessorImpl.process("", "");
}
