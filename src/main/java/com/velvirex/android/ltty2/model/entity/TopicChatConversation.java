package com.velvirex.android.ltty2.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题聊天室. In the flattened room list a group header is one too, with view type 1; rooms keep
 * type 0.
 */
public class TopicChatConversation implements MultiItemEntity, Serializable {
    public String id;
    public String name;
    public String cover;
    public String tags;
    public int onlineCount;
    /**
     * 在线用户头像
     */
    public List<String> userHeadImgUrls;
    private int itemViewType;

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }
}
