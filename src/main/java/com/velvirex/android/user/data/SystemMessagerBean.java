/*
 * A system message that travels in Intents through Parcelable: writeToParcel writes title, content
 * and createTs, and the protected constructor reads them back in that same order through CREATOR.
 */
package com.velvirex.android.user.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息, 随 Intent 传给详情页
 */
public class SystemMessagerBean implements Parcelable {
    private String title;
    private String content;
    private String createTs;

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads would mix up the
     * fields.
     */
    protected SystemMessagerBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        createTs = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTs() {
        return createTs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTs);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays.
     */
    public static final Creator<SystemMessagerBean> CREATOR = new Creator<SystemMessagerBean>() {
        @Override
        public SystemMessagerBean createFromParcel(Parcel in) {
            return new SystemMessagerBean(in);
        }

        @Override
        public SystemMessagerBean[] newArray(int size) {
            return new SystemMessagerBean[size];
        }
    };
}
