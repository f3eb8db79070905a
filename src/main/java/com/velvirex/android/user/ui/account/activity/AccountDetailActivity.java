package com.velvirex.android.user.ui.account.activity;

/**
 * Result keys of the area-code picker (SecurityCenterActivity): the picked area code and its
 * country name go back to the screen that opened it under these keys.
 */
public final class AccountDetailActivity {
    public static final String AREA_CODE_KEY = "area_code";
    public static final String AREA_COUNTRY_KEY = "area_country";

    private AccountDetailActivity() {
    }
}
