package com.velvirex.android.common.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One task of the daily mission list. It travels to MissionActivity in the intent, so it is
 * Parcelable; the mission dialogs show it.
 */
public class MissionBean implements Parcelable {

    public MissionBean() {
    }

    protected MissionBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the task carries no fields of its own yet
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MissionBean> CREATOR = new Creator<MissionBean>() {
        @Override
        public MissionBean createFromParcel(Parcel in) {
            return new MissionBean(in);
        }

        @Override
        public MissionBean[] newArray(int size) {
            return new MissionBean[size];
        }
    };
}
