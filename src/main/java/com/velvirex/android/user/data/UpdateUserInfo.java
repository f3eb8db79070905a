/*
 * Event payload for a profile change, fixed at construction; type tells which of the value fields
 * carries data.
 */
package com.velvirex.android.user.data;

/**
 * 用户资料变更事件(KEY_UpdateUserInfo): type 为变更项, 1 昵称, 2 手机号, 4 头像, 6 密码, 7 个人简介;
 * 只有对应的一项带值, 其余为空串
 */
public class UpdateUserInfo {
    private int type;
    private String mobile;
    /**
     * 其余类型的变更值
     */
    private String value;
    private String nickname;
    private String avatar;
    private String desc;

    /**
     * For example, a nickname change passes type 1 with nickname set and the other strings empty.
     */
    public UpdateUserInfo(int type, String mobile, String value, String nickname, String avatar, String desc) {
        this.type = type;
        this.mobile = mobile;
        this.value = value;
        this.nickname = nickname;
        this.avatar = avatar;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }
}
