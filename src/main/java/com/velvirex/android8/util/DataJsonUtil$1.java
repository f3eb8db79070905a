package com.velvirex.android8.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class DataJsonUtil$1 extends TypeToken<List<Map<String,Object>>> {
    DataJsonUtil$1() {
    }
}
