/*
 * Version-check model. Gson maps the JSON keys isOpen and isUpgrade to openFlag and forceFlag, and
 * the object can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must use the same field order: download URL, image path, open flag, then
 * force flag. If the order differs, values are read into the wrong fields.
 */
package com.velvirex.android.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionSQ implements Parcelable {
    private String downloadUrl;//包路径
    private String imgPath;//引导图路径
    /**
     * Gson matches this annotation's key rather than the Java field name, so the field can be
     * renamed freely as long as the annotation stays.
     */
    @SerializedName("isOpen")
    private int openFlag;//是否开启引导图
    @SerializedName("isUpgrade")
    private int forceFlag;//是否强制升级

    public VersionSQ() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public String toString() {
        // The label text and the upgradeFlag name differ from the class and field names, so
        // searching log output by field name finds no match.
        return "VersionShuoQiu{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", openFlag=" + openFlag +
                ", upgradeFlag=" + forceFlag +
                '}';
    }

    public static final Creator<VersionSQ> CREATOR = new Creator<VersionSQ>() {
        @Override
        public VersionSQ createFromParcel(Parcel in) {
            return new VersionSQ(in);
        }

        @Override
        public VersionSQ[] newArray(int size) {
            return new VersionSQ[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; Parcel.writeString accepts null, and readString returns it on
        // the other side.
        dest.writeString(downloadUrl);
        dest.writeString(imgPath);
        dest.writeInt(openFlag);
        dest.writeInt(forceFlag);
    }

    /**
     * Called by CREATOR, and reads the four values in exactly the order writeToParcel wrote them.
     */
    protected VersionSQ(Parcel in) {
        downloadUrl = in.readString();
        imgPath = in.readString();
        openFlag = in.readInt();
        forceFlag = in.readInt();
    }
}
