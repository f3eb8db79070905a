package com.velvirex.android.common.utils;

/**
 * <p>视频直播信息</p>
 */
public class VidLiveUtil {

    /**
     * The answer of a video info request: the url that plays the video.
     */
    public static class LiveBean {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
