package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.content.Context;

import com.velvirex.android.ltty1.data.InfoNews;

import java.util.List;

/**
 * 个人空间的资讯足迹：与收藏列表同样的行（按日期分组）
 */
public class InfoZoneFootprintAdapter extends InfoZoneCollectionAdapter {

    public InfoZoneFootprintAdapter(Context context, List<InfoNews> data, String currentUserId) {
        super(context, data, currentUserId);
    }
}
