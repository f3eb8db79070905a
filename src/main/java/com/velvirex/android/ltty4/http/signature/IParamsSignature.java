/*
 * Contract that maps a request path to a map of signature parameters.
 */
package com.velvirex.android.ltty4.http.signature;

import java.util.Map;

public interface IParamsSignature {

    Map<String, String> getSign(String path);
}
