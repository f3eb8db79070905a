/*
 * Builds and orders the header-plus-entry list used by SecurityCenterActivity. getIndexLetters
 * lists each group letter once. addGroupHeaders creates one type-0 header per letter plus at most
 * one '#' row. sortAndCopy sorts the caller's list in place with compareCodes, which puts names
 * not starting with A–Z last and ranks a prefix before longer names.
 */
package com.velvirex.android.user.ui.areano;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.promeg.pinyinhelper.Pinyin;
import com.velvirex.android.user.ui.areacode.UserAreaCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortListUtil {

    // 字符串排序规则
    public static int compareCodes(UserAreaCode o1, UserAreaCode o2) {
        // Whole names become pinyin with no separator; an empty name throws at charAt(0).
        String sc1 = Pinyin.toPinyin(o1.getName(), "");
        String sc2 = Pinyin.toPinyin(o2.getName(), "");
        int len1 = sc1.length();
        int len2 = sc2.length();
        char v1 = sc1.charAt(0);
        char v2 = sc2.charAt(0);
        // A first character outside 'A' to 'Z', such as the '#' header, sorts after every name
        // that starts with a letter.
        boolean b1 = v1 > 'Z' || v1 < 'A';
        boolean b2 = v2 > 'Z' || v2 < 'A';
        if (b1 && !b2) {
            return 1;
        }
        if (!b1 && b2) {
            return -1;
        }
        int result = 0;
        // When no character differs, result records which string ran out first, or 0 if they are
        // identical. For header "A" against "AFU": i=0 matches, j+1 is not 3 but i+1 is 1, so the
        // result is -1 and the header sorts first.
        for (int i = 0, j = 0; i < len1 && j < len2; i++, j++) {
            if (sc1.charAt(i) > sc2.charAt(j)) {
                return 1;
            }
            if (sc1.charAt(i) < sc2.charAt(j)) {
                return -1;
            }
            // 前缀相同时：第二个字符串先结束返回1，第一个先结束返回-1
            if (j + 1 == len2 && len1 != len2) {
                result = 1;
            } else if (i + 1 == len1 && len1 != len2) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }


    //字母添加
    public static List<UserAreaCode> addGroupHeaders(List<UserAreaCode> allItems, List<UserAreaCode> sourceItems) {
        List<String> indexLetters = getIndexLetters(sourceItems);
        boolean isAdd = false;
        for (int i = 0; i < indexLetters.size(); i++) {
            for (int j = 0; j < sourceItems.size(); j++) {
                char charAt = Pinyin.toPinyin(sourceItems.get(j).getName(), "").charAt(0);
                if (charAt == indexLetters.get(i).charAt(0)) {
                    UserAreaCode itemString = new UserAreaCode();
                    itemString.setName(String.valueOf(charAt));
                    itemString.setItemType(0);
                    allItems.add(itemString);
                    // The scan stops at the first matching entry, so each letter gets one header.
                    break;
                } else if ((charAt > 'Z' || charAt < 'A') && !isAdd) {
                    // isAdd keeps the '#' header to one, created on meeting the first entry
                    // outside 'A' to 'Z'.
                    UserAreaCode itemString = new UserAreaCode();
                    itemString.setName("#");
                    itemString.setItemType(0);
                    isAdd = true;
                    allItems.add(itemString);
                }
            }
        }
        return allItems;
    }

    //获取第一个字符
    public static List<String> getIndexLetters(@NonNull List<UserAreaCode> areaNos) {
        ArrayList<String> list = new ArrayList<>();
        String currentLetter = null;
        for (int i = 0; i < areaNos.size(); i++) {
            UserAreaCode areaNo = areaNos.get(i);
            String letter = null;
            if (Pinyin.isChinese(areaNo.getName().charAt(0))) {
                letter = String.valueOf(Pinyin.toPinyin(areaNo.getName().charAt(0)).charAt(0));
            } else {
                letter = areaNo.getName().substring(0, 1);
            }
            // Only repeats of the previous letter are dropped, so equal letters must already be
            // adjacent, as loadAreaCodes's sort leaves them.
            if (!TextUtils.equals(letter, currentLetter)) {
                list.add(letter);
            }
            currentLetter = letter;
        }
        return list;
    }

    //排序集合
    public static List<UserAreaCode> sortAndCopy(List<UserAreaCode> strings) {
        List<UserAreaCode> sortedList = new ArrayList<UserAreaCode>();
        sortedList.addAll(strings);
        // Sorts the list passed in; SecurityCenterActivity then uses that same list.
        Collections.sort(strings, new Comparator<UserAreaCode>() {
            @Override
            public int compare(UserAreaCode o1, UserAreaCode o2) {
                return SortListUtil.compareCodes(o1, o2);
            }
        });
        return sortedList;
    }
}
