/*
 * Holds an expert's analysis page: the overall hit rate, return rate and streak figures with their
 * ranks, the win, draw and loss counts, and five lists that break the record down. Every figure is
 * a string except the int play type in PlayStatistics. Each list is null if never filled, so
 * callers parse and null-check before drawing. It has getters only and is not Serializable.
 */
package com.velvirex.android.ltty2.model.entity;

import java.util.List;

/**
 * 专家空间分析: an expert's overall record and ranks, and the same record split by play type,
 * by match, by odds range and over time.
 */
public class SpaceAnalysisBean {
    /**
     * The getter for wRate is getWRate, and each nested type uses the same name pair for its hit
     * rate.
     */
    private String wRate;
    /**
     * Each figure is followed by its rank: winRank for wRate, responseRank for responseRate and
     * maxStreakRank for continuousRed.
     */
    private String winRank;
    private String responseRate;
    private String responseRank;
    private String continuousRed;
    private String maxStreakRank;
    /**
     * Win, draw and loss counts are separate strings, so a total such as 6 + 2 + 2 = 10 matches
     * must be summed by the caller after parsing.
     */
    private String winCount;
    private String drawCount;
    private String lostCount;
    private List<PlayStatistics> playStatistics;
    /**
     * Both lists use MatchStatistics, so only the field name tells which rate each list is for.
     */
    private List<MatchStatistics> matchWRateStatistics;
    private List<MatchStatistics> matchResponseRateStatistics;
    private List<OdsDistributions> odsStatistics;
    private List<TrendStatistics> trendStatistics;

    public String getWRate() {
        return wRate;
    }

    public String getWinRank() {
        return winRank;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public String getResponseRank() {
        return responseRank;
    }

    public String getContinuousRed() {
        return continuousRed;
    }

    public String getMaxStreakRank() {
        return maxStreakRank;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public String getLostCount() {
        return lostCount;
    }

    public List<PlayStatistics> getPlayStatistics() {
        return playStatistics;
    }

    public List<MatchStatistics> getMatchWRateStatistics() {
        return matchWRateStatistics;
    }

    public List<MatchStatistics> getMatchResponseRateStatistics() {
        return matchResponseRateStatistics;
    }

    public List<OdsDistributions> getOdsStatistics() {
        return odsStatistics;
    }

    public List<TrendStatistics> getTrendStatistics() {
        return trendStatistics;
    }

    /**
     * 按玩法统计
     */
    public static class PlayStatistics {
        /**
         * The only int among the statistics, so an entry never given a play type reads 0.
         */
        private int playType;
        private String wRate;
        private String responseRate;
        private String count;

        public int getPlayType() {
            return playType;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * 按赛事统计 (a league or team, by name)
     */
    public static class MatchStatistics {
        private String name;
        private String wRate;
        private String responseRate;
        private String count;

        public String getName() {
            return name;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * 按赔率区间统计 (the range's name, e.g. "1.5-2.0")
     */
    public static class OdsDistributions {
        /**
         * Same shape as MatchStatistics, but name holds an odds range instead of a league or team.
         */
        private String name;
        private String wRate;
        private String responseRate;
        private String count;

        public String getName() {
            return name;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * 走势: the rates of one day
     */
    public static class TrendStatistics {
        /**
         * One entry per date, and unlike the other three statistic types it has no count field.
         */
        private String date;
        private String wRate;
        private String responseRate;

        public String getDate() {
            return date;
        }

        public String getWRate() {
            return wRate;
        }

        public String getResponseRate() {
            return responseRate;
        }
    }
}
