/*
 * Holds two strings computed once, at class load, by IStringProcessorImpl.process. baseUrl is the
 * prefix of the report paths used by the upload APIs.
 */
package com.velvirex.android8.encrypt;

import com.velvirex.android1.IStringProcessorImpl;

public class StringChartEncrypt {
      public static String baseUrl = IStringProcessorImpl.process("", "");
      public static String encryptedSecondary = IStringProcessorImpl.process("", "");
}
