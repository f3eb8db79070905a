/*
 * Holds a list of adapter entries and a list of integer ids as two public fields.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionDataHandlerResult {
    public List<MultiItemEntity> items;
    public ArrayList<Integer> ids;
}
