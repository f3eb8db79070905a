/*
 * One page of wallet flow entries together with the total page count as an int.
 */
package com.velvirex.android.user.data;

import java.util.List;

/**
 * 钱包流水分页
 */
public class WalFlowV1 {
    private List<WRDetail> list;
    private int totalPage;

    public List<WRDetail> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
