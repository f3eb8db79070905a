/*
 * Shows a user's replies in the personal space with PostReleaseAdapter's rows, passing the context
 * and data straight to that parent.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.community;

import android.content.Context;

import com.velvirex.android.ltty1.data.CommunityPost;

import java.util.List;

/**
 * 个人空间的回帖列表：与发帖列表同样的行
 */
public class PostReplyAdapter extends PostReleaseAdapter {

    public PostReplyAdapter(List<CommunityPost> data, Context context) {
        super(context, data);
    }
}
