package com.velvirex.android.ltty1.ui.personal.bean.community;

import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.ltty1.data.CommunityPost;

/**
 * 玩家已发布动态列表
 */
public class PostReleaseList extends ResponseListBean<CommunityPost> {
}
