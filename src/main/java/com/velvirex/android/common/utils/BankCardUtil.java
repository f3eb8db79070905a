/*
 * Validates a bank card number by removing spaces, checking that it is 15 to 19 digits, then
 * running the Luhn checksum.
 */
package com.velvirex.android.common.utils;

import android.text.TextUtils;

/**
 * <p>银行卡号校验</p>
 */
public class BankCardUtil {

    /**
     * A card number of 15 to 19 digits (spaces ignored) whose check digit passes the Luhn test.
     */
    public static boolean checkBankCard(CharSequence cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return false;
        }
        String digits = cardNo.toString().replace(" ", "");
        if (!digits.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // The flag starts false, so the rightmost check digit is added as is and every second
        // digit to its left is doubled.
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int n = digits.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                // A doubled digit above 9 has its two digits summed, which is the same as
                // subtracting 9: 8 doubled is 16, and 1+6 = 16-9 = 7.
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
