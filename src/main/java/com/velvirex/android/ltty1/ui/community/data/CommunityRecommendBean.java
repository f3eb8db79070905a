/*
 * A response holding two public lists: recommended post authors and recommended posts as
 * CommunityBestPost items. Either list is null if its key is missing.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.ui.community.CommunityBestPost;

import java.util.List;

public class CommunityRecommendBean {
    @SerializedName("postAuthorRecommends")
    public List<CommunityPostAuthor> postAuthorRecommends;

    @SerializedName("postRecommends")
    public List<CommunityBestPost> postRecommends;
}
