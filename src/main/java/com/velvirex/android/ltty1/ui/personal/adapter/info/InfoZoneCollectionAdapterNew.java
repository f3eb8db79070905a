/*
 * Reuses all of the parent's binding logic but registers different layouts for every item type
 * after the parent constructor. The later mappings replace the earlier ones, so the new layouts
 * must contain the view ids that the bind methods look up.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.content.Context;

import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;

import java.util.List;

public class InfoZoneCollectionAdapterNew extends InfoZoneCollectionAdapter {

    public InfoZoneCollectionAdapterNew(Context context, List<InfoNews> data, String currentUserId) {
        super(context, data, currentUserId);

        addItemType(0, R.layout.pl);
        addItemType(1, R.layout.mn);
        addItemType(2, R.layout.m1);
        addItemType(3, R.layout.m1);
        addItemType(4, R.layout.m1);
        addItemType(6, R.layout.m2);
        addItemType(5, R.layout.m2);
    }
}
