/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (JitPack only, not served here):
 * an item that tells BaseMultiItemQuickAdapter which of its registered layouts it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
