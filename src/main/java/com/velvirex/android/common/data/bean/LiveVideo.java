package com.velvirex.android.common.data.bean;

/**
 * <p>直播清晰度</p>
 * The qualities a live stream comes in: the stream keys the server uses (ld_flv, hd_m3u8...) map
 * to the quality names shown (Definition), and each quality has the download speed range, in
 * KB/s, that plays it smoothly (Range). The ranges follow one another without gaps.
 */
public class LiveVideo {

    /**
     * 清晰度名称, keyed by the field name the server's stream key starts with
     */
    public static class Definition {
        public static final String ld = "流畅";
        public static final String sd = "标清";
        public static final String hd = "高清";
        public static final String ud = "蓝光";
        public static final String origin = "原画质";
    }

    /**
     * 各清晰度所需网速(KB/s)
     */
    public static class Range {
        public static final RangeL ld = new RangeL(0, 64);
        public static final RangeL sd = new RangeL(65, 128);
        public static final RangeL hd = new RangeL(129, 256);
        public static final RangeL ud = new RangeL(257, Long.MAX_VALUE);
    }

    /**
     * 清晰度切换
     */
    public interface OnDefinitionChangeListener {
        /**
         * @param definitionName 清晰度名称
         * @param from           where the change comes from (picker, speed check...)
         * @return whether another stream was started
         */
        boolean onChange(String definitionName, int from);
    }
}
