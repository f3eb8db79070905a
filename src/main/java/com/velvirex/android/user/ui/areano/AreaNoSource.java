/*
 * Loads the entries for SecurityCenterActivity as UserAreaCode objects and returns them sorted by
 * a pinyin-based key. The text comes from the same area_no raw resource that the areacode package
 * reads. readAreaCodeJson supplies the text and loadAreaCodes parses and sorts it. SortListUtil
 * depends on this order to list each group letter once.
 */
package com.velvirex.android.user.ui.areano;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.areacode.UserAreaCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AreaNoSource {

    public static List<UserAreaCode> loadAreaCodes(Context context) {
        ArrayList<UserAreaCode> userAreaCodes = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        String json = readAreaCodeJson(context);
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            userAreaCodes.add(gson.fromJson(element, UserAreaCode.class));
        }
        Collections.sort(userAreaCodes, new Comparator<UserAreaCode>() {
            @Override
            public int compare(UserAreaCode o1, UserAreaCode o2) {
                // Chinese names sort by the pinyin of their first character only, and other names
                // by the whole name. Ties keep JSON order because Collections.sort is stable, and
                // an empty name throws at charAt(0).
                String k1 = Pinyin.isChinese(o1.getName().charAt(0)) ? Pinyin.toPinyin(o1.getName().charAt(0)) : o1.getName();
                String k2 = Pinyin.isChinese(o2.getName().charAt(0)) ? Pinyin.toPinyin(o2.getName().charAt(0)) : o2.getName();
                return k1.compareTo(k2);
            }
        });
        return userAreaCodes;
    }

    public static String readAreaCodeJson(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream raw = context.getResources().openRawResource(R.raw.area_no);
             InputStreamReader inputStreamReader = new InputStreamReader(raw);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            // Line breaks are dropped. On IOException the trace is printed and the text read so
            // far is returned.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
