/*
 * Carries an etag and a part number. It implements Parcelable, so instances can be written to an
 * Android Parcel and rebuilt from it.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpTags implements Parcelable {
    @SerializedName("etag")
    private String etag;
    @SerializedName("partNumber")
    private int partNumber;

    public UpTags(String E, int num) {
        this.etag = E;
        this.partNumber = num;
    }

    public String getEtag() {
        return etag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    /**
     * Reads in the same order that writeToParcel writes, the string first and then the int.
     * Reading in any other order would mix up the values.
     */
    public void readFromParcel(Parcel source) {
        etag     = source.readString();
        partNumber = source.readInt();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays during unparcelling. It hands
     * each rebuild to the protected Parcel constructor.
     */
    public static final Creator<UpTags>CREATOR=new Creator<UpTags>(){
        @Override
        public UpTags createFromParcel(Parcel source) {
            return new UpTags(source);
        }

        @Override
        public UpTags[] newArray(int size) {
            return new UpTags[size];
        }
    };

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }


    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(etag);
        dest.writeInt(partNumber);
    }

    protected UpTags(Parcel in) {
        this.etag = in.readString();
        this.partNumber = in.readInt();
    }


}
