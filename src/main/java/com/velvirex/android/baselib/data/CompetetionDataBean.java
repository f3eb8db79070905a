package com.velvirex.android.baselib.data;

public class CompetetionDataBean {

    private String competetionTeamName;
    public String countryName;
    public String establishDate;
    private DataType headViewData;
    public String id;
    public int isFollow;
    public String logoUrl;
    public String playerAge;
    public String region;
    public String totalEarnings;
    public int tournamentRank;
    public int worldRank;

    public String getCompetetionTeamName() {
        return competetionTeamName;
    }

    public DataType getHeadViewData() {
        return headViewData;
    }

    public static class DataItem {
        public String firstValue;
        public String fistValue;
        public String secondValue;
        public String thirdValue;
        public int type;
    }

    public static class DataType {
        public String players;
    }

    public static class MapData extends com.chad.library.adapternew.base.entity.node.BaseNode {
        public String adMapWR;
        private java.util.List<com.chad.library.adapternew.base.entity.node.BaseNode> childNode;
        private boolean expanded;
        public String mapLogo;
        public String mapName;
        public String mapUseCount;
        public String recentRecords;

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        /**
         * The map's per-side rows shown when the map is expanded.
         */
        @Override
        public java.util.List<com.chad.library.adapternew.base.entity.node.BaseNode> getChildNode() {
            return childNode;
        }
    }

    public static class MapDataChild extends com.chad.library.adapternew.base.entity.node.BaseNode {
        public int ctRate;
        public String pistolWR;
        public String pround;
        public int trate;
        public String win5Rate;

        /**
         * A per-side row has no rows below it.
         */
        @Override
        public java.util.List<com.chad.library.adapternew.base.entity.node.BaseNode> getChildNode() {
            return null;
        }
    }

    public static class TeamPlayer {
        public String id;
        public String picUrl;
        private String playerName;
        public String teamId;

        public String getPlayerName() {
            return playerName;
        }
    }
}
