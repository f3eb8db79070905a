/*
 * Holds one 料 as a list row receives it, readable only through getters: the material's own fields,
 * its author as an AuthorVo and its matches as MaterialMatchData entries. Price, sold count, views
 * and the author's rates arrive as strings, so a caller parses them before any arithmetic and must
 * allow for null. The class and both nested types implement Serializable. Java needs every
 * non-transient field's object to be serializable before the whole MaterialData can be serialized
 * as one unit.
 */
package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 料 (a tipster's prediction) as the material lists show it: its author, its matches, price,
 * sales and result.
 */
public class MaterialData implements Serializable {
    /**
     * The material's own id; the author is identified separately, by userId here and again inside
     * authorVo.
     */
    private String id;
    /**
     * 作者 id
     */
    private String userId;
    private String title;
    private String createdDate;
    private String sportId;
    /**
     * 玩法
     */
    private String playType;
    /**
     * 付费类型
     */
    private String payType;
    /**
     * Price, sold count and views are text, so an absent value stays null rather than becoming
     * zero.
     */
    private String price;
    private String soldCount;
    private String views;
    /**
     * 料的结果 ("6" 未开奖 ...)
     */
    private String prophecyResult;
    private AuthorVo authorVo;
    /**
     * Null if never filled, so callers must check before iterating.
     */
    private List<MaterialMatchData> matchList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getSportId() {
        return sportId;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public String getViews() {
        return views;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public AuthorVo getAuthorVo() {
        return authorVo;
    }

    public List<MaterialMatchData> getMatchList() {
        return matchList;
    }

    /**
     * 作者: the expert and the record shown next to the material.
     */
    public static class AuthorVo implements Serializable {
        private String userId;
        private String nickname;
        private String headUrl;
        /**
         * 连红
         */
        private String continuousRed;
        /**
         * 近一周场数 / 胜场数
         */
        private String weekNum;
        private String weekWinCount;
        /**
         * 近一周命中率、回报率 (0-1)
         */
        private String weekWin;
        /**
         * weekWin and weekResponseRate are 0-1 fractions stored as text, so "0.75" means 75
         * percent.
         */
        private String weekResponseRate;
        /**
         * 平台标签、等级标签
         */
        private String platformLabel;
        private String levelLabel;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getContinuousRed() {
            return continuousRed;
        }

        public String getWeekNum() {
            return weekNum;
        }

        public String getWeekWinCount() {
            return weekWinCount;
        }

        public String getWeekWin() {
            return weekWin;
        }

        public String getWeekResponseRate() {
            return weekResponseRate;
        }

        public String getPlatformLabel() {
            return platformLabel;
        }

        public String getLevelLabel() {
            return levelLabel;
        }
    }

    /**
     * 料中的一场比赛
     */
    public static class MaterialMatchData implements Serializable {
        private String matchId;
        private String leagueName;
        private String matchTime;
        /**
         * 1 未开赛, 2 进行中, 3 完场
         */
        private int matchStatus;
        private String hostTeamName;
        private String guestTeamName;
        /**
         * Unlike the int matchStatus, scores are held as text, so a missing score stays null.
         */
        private String hostTeamScore;
        private String guestTeamScore;

        public String getMatchId() {
            return matchId;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public int getMatchStatus() {
            return matchStatus;
        }

        public String getHostTeamName() {
            return hostTeamName;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public String getHostTeamScore() {
            return hostTeamScore;
        }

        public String getGuestTeamScore() {
            return guestTeamScore;
        }
    }
}
