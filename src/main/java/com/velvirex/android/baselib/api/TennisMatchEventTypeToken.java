/*
 * Captures the generic type List<TennisMatchEventBean> so Gson can deserialize a JSON array into
 * that list.
 */
package com.velvirex.android.baselib.api;

import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.data.TennisMatchEventBean;

import java.util.List;

class TennisMatchEventTypeToken extends TypeToken<List<TennisMatchEventBean>> {
}
