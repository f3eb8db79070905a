/*
 * Holds a list of ListBean entries, each a read-only anchor id, nickname and avatar URL.
 */
package com.velvirex.android.baselib.data.live.data.entity;

import java.util.List;

public class AttentionLivingEntity {

    /**
     * Has no initializer, so getList returns null when the list was never filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String anchorId;
        private String headImageUrl;
        private String nickName;

        public String getAnchorId() {
            return anchorId;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
