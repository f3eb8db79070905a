package com.velvirex.android.ltty1.ui.home.bean.hot;

import com.velvirex.android.ltty1.data.InfoNews;

/**
 * 热点页刷新时排在列表最前面的置顶资讯，字段与 InfoNews 相同
 */
public class NewsTopBlocks extends InfoNews {
}
