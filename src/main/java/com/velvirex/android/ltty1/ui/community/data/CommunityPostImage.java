/*
 * One image record: a numeric id, the image URL and the string id of its post.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.google.gson.annotations.SerializedName;

public class CommunityPostImage {
    @SerializedName("id")
    public int id;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("postId")
    public String postId;
}
