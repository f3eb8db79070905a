package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 指数筛选: the handicap (亚盘) and over/under (大小球) lines of the day's matches.
 */
public class FilterOdsAllBean {
    private List<FilterOdsBean> asiaRate;
    private List<FilterOdsBean> dxRate;

    public List<FilterOdsBean> getAsiaRate() {
        return asiaRate;
    }

    public List<FilterOdsBean> getDxRate() {
        return dxRate;
    }
}
