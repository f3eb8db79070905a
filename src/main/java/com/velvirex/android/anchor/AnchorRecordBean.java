/*
 * Holds one replay as Gson reads it: text fields behind getters, and a nested RecordAddrBean with
 * the stream addresses, whose getCanPlayUrl picks the one to play.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

/**
 * 主播直播回放记录。String getters go through DefaultV. Counts and totalTime (milliseconds) arrive
 * as text and are parsed by the adapters.
 */
public class AnchorRecordBean {

    @SerializedName("barrageCount")
    private String barrageCount;// 弹幕数
    @SerializedName("browseNum")
    private String browseNum;// 观看数
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("openDate")
    private String openDate;// 开播时间，yyyy-MM-dd HH:mm:ss
    @SerializedName("recordImg")
    private String recordImg;
    /**
     * Example: "90000" means 90 seconds once a caller parses it.
     */
    @SerializedName("totalTime")
    private String totalTime;// 时长，毫秒
    @SerializedName("recordId")
    private String recordId;
    /**
     * Null when the key is missing, and getPlayAddr returns it unchanged, so check for null before
     * calling getCanPlayUrl.
     */
    @SerializedName("playAddr")
    private RecordAddrBean playAddr;// 回放地址

    public String getBarrageCount() {
        return DefaultV.nonNull(barrageCount);
    }

    public String getBrowseNum() {
        return DefaultV.nonNull(browseNum);
    }

    public String getLiveTitle() {
        return DefaultV.nonNull(liveTitle);
    }

    public String getOpenDate() {
        return DefaultV.nonNull(openDate);
    }

    public String getRecordImg() {
        return DefaultV.nonNull(recordImg);
    }

    public String getTotalTime() {
        return DefaultV.nonNull(totalTime);
    }

    public String getRecordId() {
        return DefaultV.nonNull(recordId);
    }

    public RecordAddrBean getPlayAddr() {
        return playAddr;
    }

    /**
     * 回放地址，按格式给出。
     */
    public static class RecordAddrBean {

        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;

        /**
         * 可播放地址：与直播选格式的原则一致，flv 优先，其次 m3u8；都没有时为 ""。
         */
        public String getCanPlayUrl() {
            // Only null and "" count as missing, so a whitespace-only flv is still returned.
            // Example: flv "" and m3u8 "a.m3u8" gives "a.m3u8".
            if (flv != null && !flv.isEmpty()) {
                return flv;
            }
            return DefaultV.nonNull(m3u8);
        }
    }
}
