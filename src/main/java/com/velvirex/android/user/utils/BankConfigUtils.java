package com.velvirex.android.user.utils;

import android.text.TextUtils;

import com.velvirex.android.user.R;

/**
 * 提现账户卡片按银行名称取背景和图标。名称包含表中关键字即算该银行 (服务端给的名称可带
 * "中国" 前缀, 如 "中国工商银行"); 其余银行用默认的卡片背景和图标。
 */
public class BankConfigUtils {

    /** 银行名称关键字, 与下面两个表一一对应。 */
    private static final String[] BANK_KEYWORDS = {
            "工商银行", "建设银行", "农业银行", "中国银行", "招商银行", "交通银行", "邮政储蓄"
    };

    private static final int[] BANK_BACKGROUNDS = {
            R.drawable.bank_bg_icbc, R.drawable.bank_bg_ccb, R.drawable.bank_bg_abc, R.drawable.bank_bg_boc,
            R.drawable.bank_bg_cmb, R.drawable.bank_bg_bocom, R.drawable.bank_bg_psbc
    };

    private static final int[] BANK_ICONS = {
            R.drawable.bank_icon_icbc, R.drawable.bank_icon_ccb, R.drawable.bank_icon_abc, R.drawable.bank_icon_boc,
            R.drawable.bank_icon_cmb, R.drawable.bank_icon_bocom, R.drawable.bank_icon_psbc
    };

    public static int getBankBackground(String bankName) {
        int index = indexOf(bankName);
        return index < 0 ? R.drawable.bank_bg_default : BANK_BACKGROUNDS[index];
    }

    public static int getBankIcon(String bankName) {
        int index = indexOf(bankName);
        return index < 0 ? R.drawable.bank_icon_default : BANK_ICONS[index];
    }

    /** 表中第一个包含于名称的关键字的下标; 名称为空或无匹配时 -1。 */
    private static int indexOf(String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return -1;
        }
        for (int i = 0; i < BANK_KEYWORDS.length; i++) {
            if (bankName.contains(BANK_KEYWORDS[i])) {
                return i;
            }
        }
        return -1;
    }
}
