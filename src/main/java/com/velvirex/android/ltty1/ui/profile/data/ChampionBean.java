package com.velvirex.android.ltty1.ui.profile.data;

/**
 * 历届冠军的一行（列表目前只显示固定样式，不读字段）
 */
public class ChampionBean {
}
