/*
 * Adapts CommunityPost objects to the PlayInfo contract, so a player can read the video, thumbnail
 * and title from an untyped item.
 */
package com.velvirex.android.ltty1.ui.community.bean;

import com.velvirex.android.ltty1.data.CommunityPost;

public class CommunityPlayInfo implements PlayInfo {
    @Override
    public String getVideoUrl(Object o) {
        // Any argument that is not a CommunityPost, including null, gives an empty string. The
        // other two methods follow the same rule.
        return (o != null && o instanceof CommunityPost) ? ((CommunityPost) o).getVideoUrl() : "";
    }

    @Override
    public String getThumbUrl(Object o) {
        return (o != null && o instanceof CommunityPost) ? ((CommunityPost) o).getImgUrl() : "";
    }

    @Override
    public String getTitle(Object o) {
        return (o != null && o instanceof CommunityPost) ? ((CommunityPost) o).getTitle() : "";
    }
}
