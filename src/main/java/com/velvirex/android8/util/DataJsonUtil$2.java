package com.velvirex.android8.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataJsonUtil$2 extends TypeToken<Map<String,Object>> {
    DataJsonUtil$2() {
    }
}
