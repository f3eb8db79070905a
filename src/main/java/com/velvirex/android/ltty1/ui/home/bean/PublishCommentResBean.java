/*
 * New comment returned after posting, read by Gson and able to travel in intents and bundles as a
 * Parcelable. The parcel constructor reads the twelve fields, an int id and then eleven strings,
 * in the same order that writeToParcel writes them.
 */
package com.velvirex.android.ltty1.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 发表评论的返回：新评论本身。字段名与 CommitBean 相同，详情页按 JSON 转成评论行插入列表。
 */
public class PublishCommentResBean implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("content")
    private String content;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;

    /**
     * Constructor with no arguments, which leaves id at 0 and every string null.
     */
    public PublishCommentResBean() {
    }

    /**
     * Reads must follow the write order field by field. Adding, removing or swapping a field on
     * one side only would shift every later value into the wrong field.
     */
    protected PublishCommentResBean(Parcel in) {
        id = in.readInt();
        replyId = in.readString();
        userId = in.readString();
        nickName = in.readString();
        headImgUrl = in.readString();
        content = in.readString();
        createdTime = in.readString();
        imgUrl1 = in.readString();
        imgUrl2 = in.readString();
        imgUrl3 = in.readString();
        videoUrl = in.readString();
        videoCoverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(replyId);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(content);
        dest.writeString(createdTime);
        dest.writeString(imgUrl1);
        dest.writeString(imgUrl2);
        dest.writeString(imgUrl3);
        dest.writeString(videoUrl);
        dest.writeString(videoCoverUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<PublishCommentResBean> CREATOR = new Creator<PublishCommentResBean>() {
        @Override
        public PublishCommentResBean createFromParcel(Parcel in) {
            return new PublishCommentResBean(in);
        }

        @Override
        public PublishCommentResBean[] newArray(int size) {
            // Gives an empty array of the requested size for the platform to fill.
            return new PublishCommentResBean[size];
        }
    };
}
