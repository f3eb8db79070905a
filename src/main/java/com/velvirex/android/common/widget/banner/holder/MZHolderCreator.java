package com.velvirex.android.common.widget.banner.holder;

/**
 * <p>轮播页工厂</p>
 * Gives the banner a new page holder for every page it builds.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
