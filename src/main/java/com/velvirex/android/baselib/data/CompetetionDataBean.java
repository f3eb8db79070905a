package com.velvirex.android.baselib.data;

import com.chad.library.adapternew.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.ltty3.constant.PositionEnum;

import java.util.ArrayList;
import java.util.List;

public class CompetetionDataBean {

    private String competetionTeamName;
    public String countryName;
    public String establishDate;
    private DataType headViewData;
    /**
     * 能力谱图: six items compared with the average (see CompetetionTeamDataGraphHeadLayout).
     */
    private DataType graphData;
    /**
     * 地图数据 (CS): one node per map, with its per-side rows as children.
     */
    private List<MapData> mapData;
    /**
     * 统计数据: one section per group of statistics.
     */
    private List<DataType> dataList;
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

    /**
     * The sections of the team data list, in the order shown: the ability graph, the maps (CS
     * only), then the statistics sections. Each gets its DataType.type from DataType's constants.
     */
    public List<DataType> getRcvDataType(int sportId) {
        List<DataType> list = new ArrayList<>();
        if (graphData != null && graphData.items != null && graphData.items.size() >= 6) {
            graphData.type = DataType.TYPE_GRAPH;
            list.add(graphData);
        }
        if (sportId == MatchEnum.CS.code && mapData != null && !mapData.isEmpty()) {
            DataType maps = new DataType();
            maps.type = DataType.TYPE_MAP;
            maps.maps = mapData;
            list.add(maps);
        }
        if (dataList != null) {
            for (DataType section : dataList) {
                section.type = DataType.TYPE_STATS;
                list.add(section);
            }
        }
        return list;
    }

    public static class DataItem {
        public String firstValue;
        public String fistValue;
        public String secondValue;
        public String thirdValue;
        public int type;
    }

    public static class DataType implements MultiItemEntity {
        public static final int TYPE_STATS = 0;
        public static final int TYPE_GRAPH = 1;
        public static final int TYPE_MAP = 2;

        public int type;
        public String name;
        public List<TeamPlayer> players;
        public List<DataItem> items;
        public List<MapData> maps;

        @Override
        public int getItemType() {
            return type;
        }
    }

    public static class MapData extends com.chad.library.adapternew.base.entity.node.BaseExpandNode {
        public String adMapWR;
        private java.util.List<com.chad.library.adapternew.base.entity.node.BaseNode> childNode;
        public String mapLogo;
        public String mapName;
        public String mapUseCount;
        public String recentRecords;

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
        public String position;

        public String getPlayerName() {
            return playerName;
        }

        /**
         * 位置名称 of the player's position code (LOL names its positions differently).
         */
        public String getPostionDes(boolean isLol) {
            return PositionEnum.typeOfValue(StringParser.toInt(position), isLol);
        }
    }
}
