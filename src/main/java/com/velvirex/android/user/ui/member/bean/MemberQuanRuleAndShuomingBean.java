package com.velvirex.android.user.ui.member.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员权益说明: 权益名称及其描述
 */
public class MemberQuanRuleAndShuomingBean implements Parcelable {
    private String privilegeName;
    private String privilegeDesc;

    protected MemberQuanRuleAndShuomingBean(Parcel in) {
        privilegeName = in.readString();
        privilegeDesc = in.readString();
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(privilegeName);
        dest.writeString(privilegeDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberQuanRuleAndShuomingBean> CREATOR = new Creator<MemberQuanRuleAndShuomingBean>() {
        @Override
        public MemberQuanRuleAndShuomingBean createFromParcel(Parcel in) {
            return new MemberQuanRuleAndShuomingBean(in);
        }

        @Override
        public MemberQuanRuleAndShuomingBean[] newArray(int size) {
            return new MemberQuanRuleAndShuomingBean[size];
        }
    };
}
