/*
 * Fixes ResponseListBean's element type to CommunityPost, giving response parsing a concrete class
 * to work with.
 */
package com.velvirex.android.ltty1.ui.community.data;

import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.ltty1.data.CommunityPost;

public class CommunityPostBean extends ResponseListBean<CommunityPost> {
}
