package com.velvirex.android.common.manager;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟主播(机器人)直播间的播放地址
 * A robot anchor's room plays one recorded stream: the source is a single url, offered as the
 * original quality in the format its path ends with (flv, m3u8, else rtmp).
 */
public class VirtualLiveVideoManager extends BaseLiveVideoManager {

    @Override
    public void switchSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        resolutionsByFormat.clear();
        Map<String, String> resolutions = new HashMap<>();
        resolutions.put("原画质", url);
        resolutionsByFormat.put(formatOf(url), resolutions);
        selectFormat();
    }

    private static String formatOf(String url) {
        String path = Uri.parse(url).getPath();
        String lower = path == null ? "" : path.toLowerCase();
        if (lower.endsWith(".flv")) {
            return "flv";
        }
        if (lower.endsWith(".m3u8")) {
            return "m3u8";
        }
        return "rtmp";
    }
}
