/*
 * Read-only description of one recorded live video: anchor avatar and nickname, barrage and browse
 * counts, cover, start time, title, duration and quality. Every field is a String with only a
 * getter, including the counts and the duration, so any arithmetic on them needs parsing first.
 */
package com.velvirex.android.baselib.data.live.data;

public class LiveVideoBean {

    private String anchorAvatar;
    private String anchorNickName;
    /**
     * A count held as text, like browseNum.
     */
    private String barrageNum;
    private String browseNum;
    private String coverPic;
    private String startTime;
    private String title;
    private String videoDuration;
    private String videoQuality;

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public String getBarrageNum() {
        return barrageNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoQuality() {
        return videoQuality;
    }
}
