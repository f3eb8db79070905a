/*
 * Pages of my messages: ResponseListBean supplies the paging fields and is parameterized with the
 * nested MessageBean as its item type. replyMe and meReply hold the text of the two reply
 * directions.
 */
package com.velvirex.android.user.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 我的消息分页: 回复我的 / 我回复的
 */
public class MessageInfo extends ResponseListBean<MessageInfo.MessageBean> {

    /**
     * The item type of the page; every field is a plain string or int read through getters, and
     * type and mediaType are left as raw int codes.
     */
    public static class MessageBean {
        private String id;
        private String userId;
        private String nickName;
        private String title;
        private String replyMe;
        private String meReply;
        private String createTime;
        private int type;
        private int mediaType;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }

        public String getReplyMe() {
            return replyMe;
        }

        public String getMeReply() {
            return meReply;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public int getMediaType() {
            return mediaType;
        }
    }
}
