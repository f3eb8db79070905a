package com.velvirex.android.baselib.dao;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * This subclass keeps the full HashMap<String, String> type at runtime, so Gson can rebuild the
 * map despite type erasure.
 */
class Converters$1 extends TypeToken<HashMap<String, String>> {}
