/*
 * Parser for one sport type: it accepts pushed values only when the message's sport id matches
 * sportType. It fills PsBean results with the message metadata and posts each result to the
 * LiveEventBus channel named by the config's send key. The sport type is set through setSportType;
 * until then it is 0.
 */
package com.velvirex.android.common.im.parser;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.common.im.entity.PsBean;
import com.velvirex.android7.loglib.Logan;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 球类解析器
 */

public class BallParser extends AbsParser {
    private int sportType;

    /**
     * For sport type 6, pushed ids 101 to 104 also count as a match; otherwise the two ids must be
     * equal.
     */
    private boolean isSportMatch() {
        // 电竞类型下各电竞项目都算匹配
        if (getSportType() == 6 && (getSportId() == 101
                || getSportId() == 102
                || getSportId() == 103
                || getSportId() == 104)) {
            return true;
        }
        return getSportId() == getSportType();
    }

    @Override
    public void dispatchJson(String key, JSONObject json) {
        // Unlike dispatchString, this requires the sport id to equal sportType exactly, so a
        // type-6 parser does not take ids 101 to 104 here; a null or empty object is also dropped.
        if (TextUtils.isEmpty(key) ||
                json == null ||
                getSportId() != getSportType() ||
                json.length() <= 0) {
            return;
        }
        ParserConfig holder = getConfig(key);
        Class<?> clas = holder.getTargetClass();// 拿到配置内的字节码
        try {
            DateFormat dateFormat = new SimpleDateFormat(BaseCommonConstant.k);
            if (clas != null) {
                // A config match id of 0 or less accepts every match, and a positive one only that
                // match: config 42 passes a push with matchId 42 and drops one with 43.
                if (holder.getMatchId() <= 0 ||
                        holder.getMatchId() == getMatchId()) {// 拿到的字节码通过JsonUtils.fromJson()封装
                    Object object = JsonUtils.fromJson(json.toString(), clas);
                    // PsBean results take the metadata of the message being parsed, plus the
                    // current local time formatted with the BaseCommonConstant.k pattern.
                    if (object instanceof PsBean) {
                        ((PsBean) object).setMatchId(getMatchId());
                        ((PsBean) object).setSportId(getSportId());
                        ((PsBean) object).ts = getTimestamp();
                        ((PsBean) object).setUpdateTimestamp(getUpdateTimestamp());
                        ((PsBean) object).setMessageId(getMessageId());
                        ((PsBean) object).serverId = getServerId();
                        ((PsBean) object).dataTime = dateFormat.format(new Date());
                    }

                    Log.d("devtag3", "config.getSendKey():" + holder.getSendKey()
                            + " clas.getSimpleName():" + clas.getSimpleName());

                    postEvent(holder.getSendKey(), object);
                }
            }
        } catch (Exception e) {
            Log.e("PARSER", "parserItem: push", e);
        }
    }

    @Override
    public void dispatchString(String key, String text) {
        if (TextUtils.isEmpty(key) ||
                TextUtils.isEmpty(text) ||
                !isSportMatch()) {
            return;
        }

        ParserConfig holder = getConfig(key);
        // Posts the whole raw text, not a parsed object.
        postEvent(holder.getSendKey(), text);

        Logan.debug("PARSER电竞", holder.getSendKey() + "-:-" + text);
    }

    @Override
    public int registerConfig(String key, Config config) {
        // Stores only ParserConfig entries, which the casts in AbsParser.parse and getConfig rely
        // on; any other config returns 1.
        if (config instanceof ParserConfig) {
            return super.registerConfig(key, config);
        }
        return 1;
    }

    @Override
    public ParserConfig getConfig(String key) {
        return (ParserConfig) super.getConfig(key);
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    protected void postEvent(String key, Object o) {
        // postOrderly sends the object on the channel named by the key; being protected, this
        // method lets subclasses redirect or inspect events.
        LiveEventBus.get(key).postOrderly(o);
        Logan.debug("PARSER", key + "-:-" + o);
    }
}
