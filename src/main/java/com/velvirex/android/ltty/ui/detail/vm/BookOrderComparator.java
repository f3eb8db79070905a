/*
 * Sorts CusDataBean entries so pinned (top) entries come first, with the newest topTime first.
 * Unpinned entries follow: isDefault 1 before 0, then ascending sortNum.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.api.entity.CusDataBean;

import java.util.Comparator;

/**
 * 功能: 公司比较器
 */
class BookOrderComparator implements Comparator<CusDataBean> {

    @Override
    public int compare(CusDataBean o1, CusDataBean o2) {
        if (o1.isTop() && !o2.isTop()) {
            return -1;
        }
        if (!o1.isTop() && o2.isTop()) {
            return 1;
        }
        if (!o1.isTop() && !o2.isTop()) {
            //如果默认公司不相同，直接按照默认公司排序，如果默认公司相同，那么按照自定义的sortNum进行排序
            if (o1.getIsDefault() == 1 && o2.getIsDefault() == 0) {
                return -1;
            }else if (o1.getIsDefault() == 0 && o2.getIsDefault() == 1) {
                return 1;
            } else {
                if (o1.getSortNum() < o2.getSortNum()) {
                    return -1;
                } else if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }else if (o1.isTop() && o2.isTop()) {
            // The comparison is reversed, so a larger topTime sorts earlier: topTime 200 comes
            // before 100.
            if (o1.getTopTime() < o2.getTopTime()) {
                return 1;
            } else if (o1.getTopTime() > o2.getTopTime()) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }

}
