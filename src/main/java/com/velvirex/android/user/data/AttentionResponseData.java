package com.velvirex.android.user.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 关注列表分页
 */
public class AttentionResponseData extends ResponseListBean<AttentionItemData> {
}
