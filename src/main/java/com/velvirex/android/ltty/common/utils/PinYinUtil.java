package com.velvirex.android.ltty.common.utils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Pinyin of league names, for sorting them alphabetically (LeagueSortHelper).
 */
public class PinYinUtil {

    /**
     * The pinyin of every character of text, without tones and without separators; characters
     * that are not Chinese are kept as they are, so "英超" gives "YINGCHAO" and "NBA" stays "NBA".
     * Null gives "".
     */
    public static String getPinYin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Pinyin.toPinyin(text, "");
    }
}
