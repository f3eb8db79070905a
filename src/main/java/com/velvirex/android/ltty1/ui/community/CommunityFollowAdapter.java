/*
 * Shows the given list with the same item types and bindings as CommunityHotAdapter.
 */
package com.velvirex.android.ltty1.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 关注
 */

public class CommunityFollowAdapter extends CommunityHotAdapter {

    public CommunityFollowAdapter(List<MultiItemEntity> data) {
        super(data);
    }
}
