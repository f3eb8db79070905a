/*
 * Lists a user's news still awaiting audit using InfoZoneCollectionAdapter's rows, passing the
 * context, data and current user id straight through.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.content.Context;

import com.velvirex.android.ltty1.data.InfoNews;

import java.util.List;

/**
 * 个人空间的待审核资讯：与收藏列表同样的行
 */
public class InfoAuditAdapter extends InfoZoneCollectionAdapter {

    public InfoAuditAdapter(Context context, List<InfoNews> data, String currentUserId) {
        super(context, data, currentUserId);
    }
}
