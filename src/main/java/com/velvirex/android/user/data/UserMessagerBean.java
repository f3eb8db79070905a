/*
 * One page of message center categories, exposed as the records list.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 消息中心分页
 */
public class UserMessagerBean {
    private List<UserMessageListBeen> records;

    public List<UserMessageListBeen> getRecords() {
        return records;
    }
}
