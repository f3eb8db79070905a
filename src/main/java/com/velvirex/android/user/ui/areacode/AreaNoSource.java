/*
 * Turns the area_no raw resource into sorted area entries and the letter data the indexed screen
 * needs. readAreaNoJson joins the text, and loadAreaNos parses it as a JSON array of UserAreaNo
 * and sorts it. getIndexLetters and toAreaCodeItems walk that sorted list with the same
 * first-letter rule, so the index shows one letter per group in row order. Every entry needs a
 * non-empty Chinese name, since each step reads its first character.
 */
package com.velvirex.android.user.ui.areacode;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.user.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AreaNoSource {

    public static List<AreaCodeItem> toAreaCodeItems(@NonNull List<UserAreaNo> areaNos) {
        List<AreaCodeItem> list = new ArrayList<>(areaNos.size());
        String currentLetter = null;
        for (int i = 0; i < areaNos.size(); i++) {
            UserAreaNo areaNo = areaNos.get(i);
            String letter = null;
            // A Chinese first character becomes the first letter of its pinyin; any other first
            // character is used as it is.
            if (Pinyin.isChinese(areaNo.getZhName().charAt(0))) {
                letter = String.valueOf(Pinyin.toPinyin(areaNo.getZhName().charAt(0)).charAt(0));
            } else {
                letter = areaNo.getZhName().substring(0, 1);
            }
            // Compares only with the previous row's letter, which works because loadAreaNos leaves
            // equal letters adjacent. The first row always opens a group, since currentLetter
            // starts null.
            boolean firstInGroup = !TextUtils.equals(letter, currentLetter);
            AreaCodeItem item = new AreaCodeItem(areaNo,letter, firstInGroup);
            list.add(item);
            currentLetter = letter;
        }
        return list;
    }

    public static List<UserAreaNo> loadAreaNos(Context context) {
        List<UserAreaNo> areaNos = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        String json = readAreaNoJson(context);
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            areaNos.add(gson.fromJson(element, UserAreaNo.class));
        }
        Collections.sort(areaNos, new Comparator<UserAreaNo>() {
            @Override
            public int compare(UserAreaNo o1, UserAreaNo o2) {
                // For Chinese names the key is the pinyin of the first character alone; otherwise
                // it is the whole name. Two names starting with the same Chinese character tie,
                // and Collections.sort is stable, so they keep their JSON order.
                String k1 = Pinyin.isChinese(o1.getZhName().charAt(0)) ? Pinyin.toPinyin(o1.getZhName().charAt(0)) : o1.getZhName();
                String k2 = Pinyin.isChinese(o2.getZhName().charAt(0)) ? Pinyin.toPinyin(o2.getZhName().charAt(0)) : o2.getZhName();
                return k1.compareTo(k2);
            }
        });
        return areaNos;
    }

    public static List<String> getIndexLetters(@NonNull List<UserAreaNo> areaNos) {
        ArrayList<String> list = new ArrayList<>();
        String currentLetter = null;
        for (int i = 0; i < areaNos.size(); i++) {
            UserAreaNo areaNo = areaNos.get(i);
            String letter = null;
            if (Pinyin.isChinese(areaNo.getZhName().charAt(0))) {
                letter = String.valueOf(Pinyin.toPinyin(areaNo.getZhName().charAt(0)).charAt(0));
            } else {
                letter = areaNo.getZhName().substring(0, 1);
            }
            if (!TextUtils.equals(letter, currentLetter)) {
                list.add(letter);
            }
            currentLetter = letter;
        }
        return list;
    }

    public static String readAreaNoJson(Context context) {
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
