/*
 * Read-only summary of one scheduled live broadcast: title, screenshot, anchor nickname and
 * avatar, plus browse and scan counts kept as strings. No field has a setter.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorScheduleLive {

    private String browseNum;
    private String headImageUrl;
    private String nickName;
    private String scanCount;
    private String screenShotUrl;
    private String title;

    public String getBrowseNum() {
        return browseNum;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getTitle() {
        return title;
    }
}
