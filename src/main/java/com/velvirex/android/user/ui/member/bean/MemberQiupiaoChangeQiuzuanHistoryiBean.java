package com.velvirex.android.user.ui.member.bean;

import java.util.List;

/**
 * 球票兑换球钻的记录分页
 */
public class MemberQiupiaoChangeQiuzuanHistoryiBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条兑换记录: status 0 失败, 1 成功, 其余为处理中
     */
    public static class ListBean {
        private String createTime;
        private int exchangeAmount;
        private double gainAmount;
        private int status;

        public String getCreateTime() {
            return createTime;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public double getGainAmount() {
            return gainAmount;
        }

        public int getStatus() {
            return status;
        }
    }
}
