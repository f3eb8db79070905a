/*
 * Holds one private static shared Gson instance and defines no methods.
 */
package com.velvirex.android.ltty4.http.parse;

import com.google.gson.Gson;

public class ParseUtils {
    private static Gson gson = new Gson();

}
