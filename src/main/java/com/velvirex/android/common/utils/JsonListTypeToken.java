/*
 * Captures the generic type List<Map<String, Object>> so Gson can deserialize into it despite
 * erasure.
 */
package com.velvirex.android.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class JsonListTypeToken extends TypeToken<List<Map<String, Object>>> {
}
