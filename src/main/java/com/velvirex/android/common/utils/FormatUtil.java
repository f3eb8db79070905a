package com.velvirex.android.common.utils;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Input rules and formatting of the sign-in and account screens: phone numbers per area code
 * (the pickers pass the code without "+"), verification codes, passwords and nicknames. Phone
 * fields are shown in groups "3 4 4" while typing; readers strip the spaces.
 */
public class FormatUtil {

    /**
     * Digits a complete phone number has for the area code: China 11, Philippines 10, Cambodia 9,
     * Hong Kong 8, Malaysia 10; 0 for other codes, which have no fixed length.
     */
    private static int fullLength(String areaCode) {
        if ("86".equals(areaCode)) {
            return 11;
        } else if ("63".equals(areaCode) || "60".equals(areaCode)) {
            return 10;
        } else if ("855".equals(areaCode)) {
            return 9;
        } else if ("852".equals(areaCode)) {
            return 8;
        }
        return 0;
    }

    /**
     * A valid number for the area: digits only; for China 11 digits starting with 1; for the
     * other listed areas their full length (Cambodia 8 or 9, Malaysia 9 or 10); elsewhere 5 to
     * 15 digits.
     */
    public static boolean isValidPhone(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d+")) {
            return false;
        }
        int length = phone.length();
        if ("86".equals(areaCode)) {
            return length == 11 && phone.startsWith("1");
        } else if ("855".equals(areaCode)) {
            return length == 8 || length == 9;
        } else if ("60".equals(areaCode)) {
            return length == 9 || length == 10;
        }
        int full = fullLength(areaCode);
        return full > 0 ? length == full : length >= 5 && length <= 15;
    }

    public static boolean isValidMobile(String areaCode, String phone) {
        return isValidPhone(areaCode, phone);
    }

    /** The number has reached the area's full length (any valid length where there is none). */
    public static boolean isPhoneComplete(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        int full = fullLength(areaCode);
        return full > 0 ? phone.length() >= full : isValidPhone(areaCode, phone);
    }

    public static boolean isPhoneInputComplete(String areaCode, String phone) {
        return isPhoneComplete(areaCode, phone);
    }

    public static boolean isInputComplete(String areaCode, String phone) {
        return isPhoneComplete(areaCode, phone);
    }

    /** An account (a phone number in any area): 5 to 15 digits. */
    public static boolean isValidAccount(String account) {
        return !TextUtils.isEmpty(account) && account.matches("\\d{5,15}");
    }

    /** A verification code: 4 to 6 digits. */
    public static boolean isValidAuthCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{4,6}");
    }

    public static boolean isValidCode(String code) {
        return isValidAuthCode(code);
    }

    /** A password: 6 to 20 letters, digits or symbols, without spaces. */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[\\x21-\\x7E]{6,20}");
    }

    /** A nickname of Chinese characters, letters, digits and underscores only. */
    public static boolean isValidNickname(String nickname) {
        return !TextUtils.isEmpty(nickname) && nickname.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    }

    /** Length with each Chinese character counted twice. */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    /**
     * Regroups the typed number as "3 4 4" (e.g. "138 1234 5678") and keeps the cursor after the
     * same digit. Meant for onTextChanged; the change it makes triggers onTextChanged once more,
     * which then finds the text already grouped and leaves it.
     */
    public static void formatPhoneInput(EditText editText, CharSequence s, int start, int before) {
        if (editText == null || s == null) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        String result = grouped.toString();
        if (result.equals(text)) {
            return;
        }
        int cursor = editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < Math.min(cursor, text.length()); i++) {
            if (text.charAt(i) != ' ') {
                digitsBeforeCursor++;
            }
        }
        editText.setText(result);
        int position = 0;
        int seen = 0;
        while (position < result.length() && seen < digitsBeforeCursor) {
            if (result.charAt(position) != ' ') {
                seen++;
            }
            position++;
        }
        editText.setSelection(Math.min(position, editText.getText().length()));
    }

    public static void formatMobileInput(EditText editText, CharSequence s, int start, int before) {
        formatPhoneInput(editText, s, start, before);
    }

    public static void formatPhoneText(EditText editText, CharSequence s, int start, int before) {
        formatPhoneInput(editText, s, start, before);
    }
}
