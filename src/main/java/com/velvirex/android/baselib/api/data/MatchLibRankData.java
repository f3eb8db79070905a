/*
 * Groups three nested holders for ranking data: Extend with season metadata, FifaRank for one
 * points row, and PlayerRank for one row of player count with average and total value.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibRankData {

    public static class Extend {
        /** When the season's data last changed, in epoch milliseconds (MatchLibDataFragment's titles read it as a Date). */
        private long dataUpdateTime;
        /**
         * An int flag read through its getter only; reads 0 when absent.
         */
        private int isCountry;

        public long getDataUpdateTime() {
            return dataUpdateTime;
        }

        public int getIsCountry() {
            return isCountry;
        }
    }

    public static class FifaRank {
        /**
         * Point values are text, while rank, rankChange and teamId are ints that read 0 when
         * absent.
         */
        public String point;
        public String prePoint;
        public int rank;
        public int rankChange;
        public int teamId;
        public String teamLogo;
        public String teamName;

    }

    public static class PlayerRank {
        /**
         * Each value has its own unit field: avgValue with avgValueUnit, totalValue with
         * totalValueUnit.
         */
        public String avgValue;
        public String avgValueUnit;
        public String playerNum;
        public int rank;
        public int teamId;
        public String teamLogo;
        public String teamName;
        public String totalValue;
        public String totalValueUnit;

    }
}
