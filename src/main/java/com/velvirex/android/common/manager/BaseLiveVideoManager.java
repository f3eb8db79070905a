/*
 * Picks a stream format from per-format maps of quality name to URL, and answers lookups for the
 * quality picker. Subclasses fill resolutionsByFormat and then call selectFormat. This sets
 * currentFormat and currentResolutions, which every later lookup reads. The static helpers convert
 * between a bitrate and a quality name, using the ranges in LiveVideo.Range.
 */
package com.velvirex.android.common.manager;

import android.text.TextUtils;

import com.dueeeke.videocontroller.ControllerResolution;
import com.velvirex.android.common.data.bean.LiveVideo;
import com.velvirex.android.common.data.bean.RangeL;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLiveVideoManager {

    /**
     * 根据码率获取清晰度所用
     */
    protected long timeout = 200L;

    /**
     * Checks the ranges in order ld, sd, hd, ud. The ld check uses only its upper bound plus rate
     * > 0. Zero, negative rates and rates in no range give "".
     */
    public static String getQualityName(long rate) {
        if(rate > 0 && rate <= LiveVideo.Range.ld.y){
            return "流畅";
        }
        RangeL sd = LiveVideo.Range.sd;
        if (sd.x <= rate && rate <= sd.y) {
            return "标清";
        }
        RangeL hd = LiveVideo.Range.hd;
        if (hd.x <= rate && rate <= hd.y) {
            return "高清";
        }

        if(LiveVideo.Range.ud.x <= rate){
            return "蓝光";
        }
        return "";
    }
    /**
     * Inverse of getQualityName for its four names. Any other name, including "原画质" and "自动",
     * gives null.
     */
    public static RangeL getRangeByName(String name){
         if(TextUtils.isEmpty(name)){
             return null;
         }
         if("蓝光".equals(name)){
             return LiveVideo.Range.ud;
         }
         if("标清".equals(name)){
             return LiveVideo.Range.sd;
         }
        if("高清".equals(name)){
            return LiveVideo.Range.hd;
        }

        if("流畅".equals(name)){
            return LiveVideo.Range.ld;
        }
        return null;
    }

    /**
     * 各格式（m3u8,flv,rtmp）对应的清晰度列表
     */
    protected Map<String, Map<String, String>> resolutionsByFormat = new HashMap<>();
    /**
     * 当前清晰度列表
     */
    protected Map<String, String> currentResolutions;
    /**
     * 当前格式
     */
    protected String currentFormat;

    /**
     * 进行格式的种类选择，原则是flv > rtmp > m3u8
     */
    protected void selectFormat() {
        // If no format has a non-empty map, currentFormat and currentResolutions keep their
        // earlier values.
        Map<String, String> m3u8Resolution = resolutionsByFormat.get("m3u8");
        Map<String, String> flvResolution = resolutionsByFormat.get("flv");
        Map<String, String> rtmpResolution = resolutionsByFormat.get("rtmp");
        //默认原则：flv > rtmp > m3u8
        if (flvResolution != null && !flvResolution.isEmpty()) {
            currentFormat = "flv";
            currentResolutions = flvResolution;
            Logan.logTag("0x主播直播间", "当前格式么=flv");
        } else if (rtmpResolution != null && !rtmpResolution.isEmpty()) {
            currentFormat = "rtmp";
            currentResolutions = rtmpResolution;
            Logan.logTag("0x主播直播间", "当前格式么=rtmp");
        } else if (m3u8Resolution != null && !m3u8Resolution.isEmpty()) {
            currentFormat = "m3u8";
            currentResolutions = m3u8Resolution;
            Logan.logTag("0x主播直播间", "当前格式么=m3u8");
        }
        // currentResolutions is the same map object held in resolutionsByFormat, so "自动" with an
        // empty URL is added there too. It is added only when at least two qualities exist.
        if (hasResolutions() && currentResolutions.size() > 1) {
            currentResolutions.put("自动", "");
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    private boolean hasResolutions() {
        return currentResolutions != null && !currentResolutions.isEmpty();
    }

    /**
     * Returns the first quality name whose URL equals value, in the map's iteration order. It
     * gives "" for an empty value, no map, or no match.
     */
    public String findKeyByValue(String value) {
        if (TextUtils.isEmpty(value)) return "";
        if (!hasResolutions()) {
            return "";
        }
        for (Map.Entry<String, String> entry : currentResolutions.entrySet()) {
            if (value.equals(entry.getValue())) {
                // Skipped so that an "自动" entry is never reported as the current quality.
                if("自动".equals(entry.getKey())){
                    continue;
                }
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * The order is fixed: 原画质, 蓝光, 高清, 标清, 流畅, then 自动. Qualities with an empty URL, and keys
     * outside this list, are left out.
     */
    public List<ControllerResolution> getResolutions() {
        List<ControllerResolution> resolution = new ArrayList<>();
        if (!hasResolutions()) {
            return resolution;
        }
        if (!TextUtils.isEmpty(currentResolutions.get("原画质"))) {
            ControllerResolution re = new ControllerResolution();
            re.setName("原画质");
            resolution.add(re);
        }
        if (!TextUtils.isEmpty(currentResolutions.get("蓝光"))) {
            ControllerResolution re = new ControllerResolution();
            re.setName("蓝光");
            resolution.add(re);
        }
        if (!TextUtils.isEmpty(currentResolutions.get("高清"))) {
            ControllerResolution re = new ControllerResolution();
            re.setName("高清");
            resolution.add(re);
        }
        if (!TextUtils.isEmpty(currentResolutions.get("标清"))) {
            ControllerResolution sd = new ControllerResolution();
            sd.setName("标清");
            resolution.add(sd);
        }
        if (!TextUtils.isEmpty(currentResolutions.get("流畅"))) {
            ControllerResolution ld = new ControllerResolution();
            ld.setName("流畅");
            resolution.add(ld);
        }
        if (currentResolutions.containsKey("自动")) {
            ControllerResolution auto = new ControllerResolution();
            auto.setName("自动");
            resolution.add(auto);
        }
        return resolution;
    }

    /**
     * The order of preference here puts 高清 ahead of 蓝光, unlike the picker list. It returns "" if
     * none of the five has a URL.
     */
    public String getDefaultResolution() {
        if (!hasResolutions()) {
            return "";
        }
        String ori = getResolutionUrl("原画质");
        if (!TextUtils.isEmpty(ori)) {
            return ori;
        }
        String hd = getResolutionUrl("高清");
        if (!TextUtils.isEmpty(hd)) {
            return hd;
        }
        String ud = getResolutionUrl("蓝光");
        if(!TextUtils.isEmpty(ud)){
            return ud;
        }

        String std = getResolutionUrl("标清");
        if (!TextUtils.isEmpty(std)) {
            return std;
        }
        String smooth = getResolutionUrl("流畅");
        if (!TextUtils.isEmpty(smooth)) {
            return smooth;
        }
      return "";
    }

    /**
     * Returns "" for an empty key or when there is no map. It returns null when the key is absent,
     * as Map.get does.
     */
    public String getResolutionUrl(String key) {
        if (TextUtils.isEmpty(key)) return "";
        if (!hasResolutions()) {
            return "";
        }
        if ("自动".equals(key)) {
            // 自动 resolves to the quality whose bitrate range holds timeout. If timeout falls in no
            // range, the lookup key is "".
            return currentResolutions.get(getQualityName(timeout));
        }
        return currentResolutions.get(key);
    }

    public abstract void switchSource(String key);

    /**
     * Empty hook that subclasses can override.
     */
    public void onResolutionSelected(String key){}

}
