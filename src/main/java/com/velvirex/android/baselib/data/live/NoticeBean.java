/*
 * Read-only pair of a display value and a redirect URL; nothing in this class sets either field.
 */
package com.velvirex.android.baselib.data.live;

public class NoticeBean {

    private String redirectUrl;
    private String value;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getValue() {
        return value;
    }
}
