/*
 * Item type codes for community list rows: hot circles are 0, best posts are 1, and multi-content
 * posts are 2.
 */
package com.velvirex.android.ltty1.ui.community.data;

public class CommunityHotConstant {

        /**
         * 热门圈子
         */
        public static final int TYPE_HOT_CIRCLES = 0;

        /**
         * 优秀动态
         */
        public static final int TYPE_BEST_POST = 1;

        /**
         * 多内容帖
         */
        public static final int TYPE_CONTENT_POST = 2;
}
