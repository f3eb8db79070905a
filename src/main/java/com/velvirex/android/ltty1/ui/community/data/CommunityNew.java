/*
 * A public-field JSON model for a new community entry, with text, ids, media URLs and a list of
 * images.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommunityNew {
    @SerializedName("content")
    public String content;
    @SerializedName("userId")
    public String userId;
    @SerializedName("circleId")
    public long circleId;
    @SerializedName("replyId")
    public int replyId;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("postImgLists")
    public List<String> postImgLists = new ArrayList<>();
}
