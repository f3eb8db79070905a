package com.velvirex.android.baselib.data.live.data.entity;

public class AttentionLivingEntity {

    private String list;

    public String getList() {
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
