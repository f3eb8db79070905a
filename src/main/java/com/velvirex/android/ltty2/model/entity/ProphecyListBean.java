/*
 * Models one page of the expert ranking. ResponseListBean supplies the paging, and each row is a
 * RankingBean for one expert. RankingBean mixes public fields, read or written directly, with
 * private ones reached only through getters. Counts come as strings, while streaks and the
 * new-material count are ints.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.common.data.bean.ResponseListBean;

import java.io.Serializable;

/**
 * 专家榜: a page of ranked experts; the paging comes from ResponseListBean.
 */
public class ProphecyListBean extends ResponseListBean<ProphecyListBean.RankingBean> {

    /**
     * 榜单上的一位专家: record, rates and labels.
     */
    public static class RankingBean implements Serializable {
        public String userId;
        public String nickname;
        public String headImgUrl;
        /**
         * 榜单类型
         */
        public String type;
        /**
         * 总场数、命中场数
         */
        public String sumCount;
        public String winCount;
        /**
         * 连红、最高连红
         */
        public int continuousRed;
        public int maxStreakCount;
        /**
         * 回报率、命中率、平均命中率 (percent text)
         */
        public String responseRate;
        /**
         * wRate, personalDesc and the two label codes are private and reachable only through their
         * getters. type, maxStreakCount, adWR and isAttention have no getters and are read as
         * public fields.
         */
        private String wRate;
        public String adWR;
        /**
         * 新料数
         */
        public int newCount;
        public boolean isAttention;
        private String personalDesc;
        /**
         * The label codes are ints that default to 0 when never set; if that 0 is passed to
         * PlatformLabel.getPlatform, it comes back as MEDIA.
         */
        private int platformLabel;
        private int levelLabel;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getSumCount() {
            return sumCount;
        }

        public String getWinCount() {
            return winCount;
        }

        public int getContinuousRed() {
            return continuousRed;
        }

        /**
         * "N连红", or "" with no streak.
         */
        public String getContinuousRedStr() {
            // 3 gives "3连红"; 0 or any negative count gives an empty string.
            return continuousRed > 0 ? continuousRed + "连红" : "";
        }

        public String getResponseRate() {
            return responseRate;
        }

        public void setResponseRate(String responseRate) {
            this.responseRate = responseRate;
        }

        public void setAttention(boolean attention) {
            this.isAttention = attention;
        }

        public String getWRate() {
            return wRate;
        }

        public int getNewCount() {
            return newCount;
        }

        public String getPersonalDesc() {
            return personalDesc;
        }

        public int getPlatformLabel() {
            return platformLabel;
        }

        public int getLevelLabel() {
            return levelLabel;
        }
    }
}
