package com.velvirex.android.ltty.common.utils;

import android.text.TextUtils;

import com.velvirex.android.ltty.data.MatchIndex;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 指数类型与数值工具. A type id names the kind of odds (1 亚盘, 2 欧指, 3 大小球, 9 角球) and the
 * part of the match it covers: the kind itself for full time; the in-play (滚球) codes 121 亚盘,
 * 128 欧指, 122 大小球, 129 角球; the kind followed by "3" for the half (13); and the half code
 * followed by "2" for the in-play half (132).
 */
public class MatchIndexUtil {

    private static final int[] KINDS = {1, 2, 3, 9};
    private static final int[] RUNNING = {121, 128, 122, 129};

    private static int runningOf(int kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i] == kind) {
                return RUNNING[i];
            }
        }
        return kind;
    }

    /**
     * The kind of a type id (121 and 13 are both 1); -1 for an unknown id.
     */
    private static int kindOf(int typeId) {
        for (int i = 0; i < KINDS.length; i++) {
            int kind = KINDS[i];
            if (typeId == kind || typeId == RUNNING[i] || typeId == kind * 10 + 3 || typeId == (kind * 10 + 3) * 10 + 2) {
                return kind;
            }
        }
        return -1;
    }

    private static int parse(String typeId) {
        try {
            return Integer.parseInt(typeId.trim());
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * 半场 type ids (13, 132 ...).
     */
    public static boolean isHalfType(String typeId) {
        int t = parse(typeId == null ? "" : typeId);
        int kind = kindOf(t);
        return kind > 0 && (t == kind * 10 + 3 || t == (kind * 10 + 3) * 10 + 2);
    }

    /**
     * 指数类型 code of a kind, for the half or full time, in-play or not.
     */
    public static String getOdsType(int kind, boolean half, boolean running) {
        if (half) {
            int code = kind * 10 + 3;
            return String.valueOf(running ? code * 10 + 2 : code);
        }
        return String.valueOf(running ? runningOf(kind) : kind);
    }

    /**
     * 滚球 (in-play) type ids.
     */
    public static boolean isRunningType(int typeId) {
        int kind = kindOf(typeId);
        return kind > 0 && (typeId == runningOf(kind) || typeId == (kind * 10 + 3) * 10 + 2);
    }

    /**
     * Whether the type id is of the given kind.
     */
    public static boolean isType(String typeId, int kind) {
        return kindOf(parse(typeId == null ? "" : typeId)) == kind;
    }

    /**
     * Whether the code is of the given kind (in-play, half or not).
     */
    public static boolean isSameOdsType(String odsType, int kind) {
        return isType(odsType, kind);
    }

    /**
     * The kind of an original type id, as text: "121" gives "1". Text that is not a type id
     * passes unchanged.
     */
    public static String formatTypeId(String typeId) {
        int kind = kindOf(parse(typeId == null ? "" : typeId));
        return kind > 0 ? String.valueOf(kind) : typeId;
    }

    /**
     * 大小球盘口: a number without trailing zeros ("2.50" shows "2.5"), a split line as it is, "-"
     * when empty.
     */
    public static String formatOvalue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "-";
        }
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 欧指: two decimals ("2.1" shows "2.10"), "-" when empty or not a number.
     */
    public static String formatEurValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "-";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    /**
     * Blank odds values become "", so rows can be compared value by value.
     */
    public static void normalize(MatchIndex index) {
        if (index == null) {
            return;
        }
        index.setOvalue(orEmpty(index.getOvalue()));
        index.setValueForType1(orEmpty(index.getValueForType1()));
        index.setValueForType2(orEmpty(index.getValueForType2()));
        index.setValueForTypeX(orEmpty(index.getValueForTypeX()));
        index.setValue0ForType1(orEmpty(index.getValue0ForType1()));
        index.setValue0ForType2(orEmpty(index.getValue0ForType2()));
        index.setValue0ForTypeX(orEmpty(index.getValue0ForTypeX()));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}
