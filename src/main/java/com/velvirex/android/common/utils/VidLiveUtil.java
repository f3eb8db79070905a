package com.velvirex.android.common.utils;

/**
 * <p>视频直播信息</p>
 */
public class VidLiveUtil {

    /**
     * The signed content of a video request: the parameters sorted by name as name=value joined
     * with "&", e.g. {vid=7, appid=10002} gives "appid=10002&vid=7".
     */
    public String buildSignContent(java.util.Map<String, Object> params) {
        StringBuilder content = new StringBuilder();
        for (String key : new java.util.TreeSet<>(params.keySet())) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(params.get(key));
        }
        return content.toString();
    }

    /**
     * Same as buildSignContent, for string parameters.
     */
    public String joinParams(java.util.Map<String, String> params) {
        return buildSignContent(new java.util.HashMap<String, Object>(params));
    }

    /**
     * The request signature: the lower-case MD5 hex of the signed content.
     */
    public String sign(String content) {
        return MD5Utils.md5(content);
    }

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
