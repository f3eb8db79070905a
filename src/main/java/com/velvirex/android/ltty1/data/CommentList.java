package com.velvirex.android.ltty1.data;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 资讯评论分页，条目为 CommitBean；字段都来自 ResponseListBean
 */
public class CommentList extends ResponseListBean<CommitBean> {
}
