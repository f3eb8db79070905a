package com.velvirex.android.common.im;

import android.text.TextUtils;

import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

/**
 * <p>IM灰度设置</p>
 * Keeps the gray state of the IM: the switches and mode the server hands out (stored settings,
 * read under the keys below), the active and gray IM last pushed on the gray switch room, and
 * whether rooms must be rejoined or a tip shown after a switch. Everything is kept in SpUtil, so it
 * survives a restart.
 */
public class GrayImHelper {
    private static final String KEY_GRAY_SWITCH = "im_gray_switch";
    private static final String KEY_GRAY_MODE = "im_gray_mode";
    private static final String KEY_IM_SWITCH = "im_switch";
    private static final String KEY_ACTIVE_IM = "im_active_im";
    private static final String KEY_GRAY_IM = "im_gray_im";
    private static final String KEY_ROOM_SETTING = "im_gray_room_";

    private static volatile GrayImHelper instance;

    /**
     * 切换后是否需要重新加入聊天室
     */
    private boolean needRejoin = false;

    /**
     * 切换后页面是否显示提示
     */
    private boolean tipShow = false;

    private GrayImHelper() {

    }

    public static GrayImHelper getInstance() {
        if (instance == null) {
            synchronized (GrayImHelper.class) {
                if (instance == null) {
                    instance = new GrayImHelper();
                }
            }
        }
        return instance;
    }

    /**
     * "1": every room without its own setting is a gray room, "2": IM not ready.
     */
    public String getGraySwitch() {
        return SpUtil.getString(KEY_GRAY_SWITCH);
    }

    /**
     * "2" turns the chat history off.
     */
    public String getGrayMode() {
        return SpUtil.getString(KEY_GRAY_MODE);
    }

    /**
     * "1": the IM login decides when rooms are rejoined.
     */
    public String getImSwitch() {
        return SpUtil.getString(KEY_IM_SWITCH);
    }

    /**
     * A room's own setting, stored as JSON under the room id; null when the room has none.
     */
    public GrayRoomSetting getRoomSetting(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        String json = SpUtil.getString(KEY_ROOM_SETTING + roomId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.fromJson(json, GrayRoomSetting.class);
    }

    public String getActiveIm() {
        return SpUtil.getString(KEY_ACTIVE_IM);
    }

    public void setActiveIm(String activeIm) {
        SpUtil.putString(KEY_ACTIVE_IM, activeIm);
    }

    public String getGrayIm() {
        return SpUtil.getString(KEY_GRAY_IM);
    }

    public void setGrayIm(String grayIm) {
        SpUtil.putString(KEY_GRAY_IM, grayIm);
    }

    public boolean isNeedRejoin() {
        return needRejoin;
    }

    public void setNeedRejoin(boolean needRejoin) {
        this.needRejoin = needRejoin;
    }

    public void setTipShow(boolean tipShow) {
        this.tipShow = tipShow;
    }
}
