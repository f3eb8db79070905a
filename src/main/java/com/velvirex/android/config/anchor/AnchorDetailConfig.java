/*
 * Anchor detail switches, most read through BaseConfig by ConfigId; the private-chat button flag
 * and the private link come straight from SpUtil instead.
 */
package com.velvirex.android.config.anchor;

import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;

/**
 * 主播详情配置
 */
public class AnchorDetailConfig extends BaseConfig {

    public static boolean isPrivateChatFlag() {
        // Passes false as the fallback, unlike the isOpen-based options.
        return isOpenOrDefault(ConfigId.privateChatFlagId(), false);
    }

    public static boolean isDetailOptionOne() {
        return isOpen(ConfigId.detailOptionOneId());
    }

    /**
     * 是否显示私聊按钮
     */
    public static boolean isShowPrivateChat() {
        // Read from the SpUtil key "show_private_chat", not from a ConfigId, so it returns false
        // until something stores that key.
        return SpUtil.getBoolean("show_private_chat", false);
    }

    /**
     * 获取私聊地址
     * @return 私聊地址字符串
     */
    public static String getPrivateLink() {
        // Returns an empty string, never null, when no link has been stored.
        return SpUtil.getString("privateLink", "");
    }

    public static boolean isDetailOptionTwo() {
        return isOpen(ConfigId.detailOptionTwoId());
    }

    public static boolean isDetailOptionThree() {
        return isOpen(ConfigId.detailOptionThreeId());
    }

    public static boolean isDetailOptionFour() {
        return isOpen(ConfigId.detailOptionFourId());
    }
}
