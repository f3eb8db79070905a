/*
 * Models the specialBlocks object: a specialType code plus a list of SpecialBlockVoBean entries,
 * each with jump targets, an image, a creation date and its own list of MatchData. Gson fills
 * every field by its @SerializedName key. These classes only store and return values, with no
 * checks, defaults or links between fields.
 */
package com.velvirex.android.ltty1.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.ltty1.ui.home.bean.MatchData;

import java.util.List;

public class SpecialBlocks {
    @SerializedName("specialBlockVo")
    private List<SpecialBlockVoBean> specialBlockVo;
    /**
     * The int code is read as-is, and an absent key leaves 0. Nothing here compares it with the
     * specialType held by each entry in the list.
     */
    @SerializedName("specialType")
    private int specialType;

    public List<SpecialBlockVoBean> getSpecialBlockVo() {
        return specialBlockVo;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialBlockVo(List<SpecialBlockVoBean> specialBlockVo) {
        this.specialBlockVo = specialBlockVo;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    /**
     * Static nested class, so instances exist without an enclosing SpecialBlocks object. There is
     * one instance per element of the specialBlockVo array.
     */
    public static class SpecialBlockVoBean {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("jumpId")
        private String jumpId;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("sportId")
        private String sportId;
        @SerializedName("matchId")
        private String matchId;
        /**
         * An absent jumpType key leaves 0, the same as an explicit 0.
         */
        @SerializedName("jumpType")
        private int jumpType;
        /**
         * Kept as the raw JSON string, with no parsing or format check here, so any date handling
         * falls to the caller.
         */
        @SerializedName("createdDate")
        private String createdDate;
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("specialType")
        private int specialType;
        /**
         * One entry can hold several MatchData items. The field is null when the key is absent,
         * and the getter returns this same list reference.
         */
        @SerializedName("matchData")
        private List<MatchData> matchData;

        public String getCreatedDate() {
            return createdDate;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpId() {
            return jumpId;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<MatchData> getMatchData() {
            return matchData;
        }

        public String getMatchId() {
            return matchId;
        }

        public int getSpecialType() {
            return specialType;
        }

        public String getSportId() {
            return sportId;
        }

        public String getTitle() {
            return title;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMatchData(List<MatchData> matchData) {
            this.matchData = matchData;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setSpecialType(int specialType) {
            this.specialType = specialType;
        }

        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
