package com.velvirex.android.ltty1.ui.community.data;

/**
 * 推荐的帖子作者, an element of postAuthorRecommends. No caller reads its fields yet, so it holds
 * none.
 */
public class CommunityPostAuthor {
}
