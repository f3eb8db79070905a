/*
 * A recharge channel from the server, plus a local select flag for the chosen tab. replayMoneyList
 * turns the raw preset amounts into WalletMoneyList items, so each amount can carry its own
 * selection state.
 */
package com.velvirex.android.user.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值渠道: 名称、图标、金额范围、是否可自定义金额(1 可以)及预设金额
 */
public class WalTabList {
    private String channelId;
    private String showName;
    private String logoUrl;
    private int minAmount;
    private int maxAmount;
    private int isCustomize;
    private List<String> moneyList;
    private String openClient;
    private boolean select;

    public String getChannelId() {
        return channelId;
    }

    public String getShowName() {
        return showName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getIsCustomize() {
        return isCustomize;
    }

    /**
     * 开放的客户端, 含 "1" 的渠道在本端显示
     */
    public String getOpenClient() {
        return openClient;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 预设金额重新整理成可选的金额列表, 第一项默认选中; 没有预设金额时为空列表
     */
    public List<WalletMoneyList> replayMoneyList() {
        // A new list is built on each call, so selections made on a list returned earlier are not
        // kept.
        List<WalletMoneyList> list = new ArrayList<>();
        if (moneyList == null) {
            return list;
        }
        for (String money : moneyList) {
            // list.isEmpty() is true only on the first pass, so only the first item starts
            // selected; for example, ["10","50"] gives 10 selected and 50 not selected.
            list.add(new WalletMoneyList(money, list.isEmpty()));
        }
        return list;
    }
}
