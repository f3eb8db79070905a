package com.velvirex.android.ltty1.ui.community.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 作者列表分页
 */
public class AuthorBeanList {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一位作者：昵称、头像、人气、粉丝数、发帖数、是否已关注
     */
    public static class ListBean {
        @SerializedName("userId")
        private String userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("popularity")
        private int popularity;
        @SerializedName("followerCount")
        private int followerCount;
        @SerializedName("postCount")
        private int postCount;
        @SerializedName("isAttention")
        private boolean isAttention;
        public String getUserId() {
            return userId;
        }
        public String getNickname() {
            return nickname;
        }
        public String getHeadImgUrl() {
            return headImgUrl;
        }
        public int getPopularity() {
            return popularity;
        }
        public int getFollowerCount() {
            return followerCount;
        }
        public int getPostCount() {
            return postCount;
        }
        public boolean isIsAttention() {
            return isAttention;
        }
    }
}
