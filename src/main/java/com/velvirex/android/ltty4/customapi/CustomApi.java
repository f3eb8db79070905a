/*
 * Interface that supplies an API string, a host string and a string-to-string parameter map.
 */
package com.velvirex.android.ltty4.customapi;

import java.util.Map;

public interface CustomApi {

    String getApi();

    String getHost();

    Map<String, String> getParams();
}
