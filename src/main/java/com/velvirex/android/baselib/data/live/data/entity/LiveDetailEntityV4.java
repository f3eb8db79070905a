/*
 * Describes one live room for the player: anchor, titles, play addresses, chat, league and match
 * ids, and anchors to recommend when nothing plays. build assembles an instance by turning a basic
 * part and a room part into Gson JSON trees, laying the room's keys over the basic's, and reading
 * the merged tree back as this class; it then swaps in the given recommendations. canPlay decides
 * from playAddr and isHide whether the room can be played. Most fields are strings, flags such as
 * isHide and hasHighVideo included.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailEntityV4 {

    private AnchorDetailBean anchorDetail;
    private String anchorHot;
    private String anchorId;
    private String animUrl;
    private String chatId;
    private String h5addr;
    private String hasHighVideo;
    private String hotCount;
    private int isGreenLive;
    /**
     * Compared with "1" in canPlay; any other value, null included, does not block playing.
     */
    private String isHide;
    private String leagueId;
    /**
     * Public and without a getter, yet Gson serializes it like the private fields, so build
     * carries it across the merge.
     */
    public String liveCount;
    private String liveTitle;
    private String matchId;
    /**
     * Replaced as a whole by build when a recommendation list is passed; otherwise it holds
     * whatever the merged parts carried.
     */
    private java.util.List<RecommendAnchorBean> noPlayRecommendList;
    private String openingMessage;
    private String openingMessageStatus;
    private String playAddr;
    private String playDomains;
    private String roomDesc;
    private String roomId;
    private String roomRecordId;
    private String shareUrl;
    private String showImType;
    private String sportId;
    private String stb;
    private String systemDesc;
    /**
     * A true from the basic part survives build, because a false from the room part counts as
     * unset and cannot override it.
     */
    private boolean test;
    private String vid;

    public AnchorDetailBean getAnchorDetail() {
        return anchorDetail;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public String getH5addr() {
        return h5addr;
    }

    public String getHasHighVideo() {
        return hasHighVideo;
    }

    public String getHotCount() {
        return hotCount;
    }

    /**
     * An int, so in build a 0 from the room part never replaces the basic part's value; basic 1
     * and room 0 give 1.
     */
    public int getIsGreenLive() {
        return isGreenLive;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getMatchId() {
        return matchId;
    }

    public java.util.List<RecommendAnchorBean> getNoPlayRecommendList() {
        return noPlayRecommendList;
    }

    public String getOpeningMessage() {
        return openingMessage;
    }

    public String getOpeningMessageStatus() {
        return openingMessageStatus;
    }

    public String getPlayAddr() {
        return playAddr;
    }

    public String getPlayDomains() {
        return playDomains;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomRecordId() {
        return roomRecordId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowImType() {
        return showImType;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStb() {
        return stb;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public boolean isTest() {
        return test;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Anchor profile nested in the room detail; build takes it whole from whichever part wins the
     * anchorDetail key and does not merge its fields one by one.
     */
    public static class AnchorDetailBean {
        private String anchorId;
        private String fans;
        private String fansType;
        private String headImageUrl;
        private String isRobot;
        private String levelImg;
        private String nickname;
        private String profile;
        private String roomId;
        private String roomImg;
        private String userId;

        public String getAnchorId() {
            return anchorId;
        }

        public String getFans() {
            return fans;
        }

        public String getFansType() {
            return fansType;
        }

        /**
         * The only setter on the anchor profile, letting code change the fan type in place.
         */
        public void setFansType(String fansType) {
            this.fansType = fansType;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getIsRobot() {
            return isRobot;
        }

        public String getLevelImg() {
            return levelImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfile() {
            return profile;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * A recommended anchor shown when the room cannot play; LiveDetailRecommendEntity extends it,
     * so build can store those entries directly.
     */
    public static class RecommendAnchorBean {
        private String anchorHot;
        private String anchorId;
        private String leagueId;
        private String liveHeadImage;
        private String liveImage;
        private String nickname;
        private String screenShotUrl;
        private String videoType;

        public String getAnchorHot() {
            return anchorHot;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public String getLiveHeadImage() {
            return liveHeadImage;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScreenShotUrl() {
            return screenShotUrl;
        }

        public String getVideoType() {
            return videoType;
        }
    }

    /**
     * The room as the player needs it: the basic part (anchor, titles) and the room part (play
     * addresses, chat) merged field by field, the room part winning where both carry a value,
     * with the recommended anchors shown when the room does not play.
     */
    public static LiveDetailEntityV4 build(LiveDetailBasicEntity basic, LiveDetailRoomEntity room,
                                           java.util.List<LiveDetailRecommendEntity> recommends) {
        // A plain Gson instance leaves null fields out of toJsonTree, so a null in the room part
        // never erases a value from the basic part.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject merged = new com.google.gson.JsonObject();
        // Basic first and room second: room keys are written last and win.
        for (Object part : new Object[]{basic, room}) {
            // A missing part is skipped; with both parts null the merged tree is empty and the
            // result has every field at its default.
            if (part == null) continue;
            // Each part is serialized by its runtime class, so subclass fields such as liveType of
            // the basic part enter the tree too.
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : gson.toJsonTree(part).getAsJsonObject().entrySet()) {
                // A key is written unless its value is JSON null, or is false or 0 for a key
                // already set. Example: basic isGreenLive 1 then room 0 keeps 1; basic roomId "a"
                // then room "b" gives "b"; an empty string from the room still overrides.
                if (!entry.getValue().isJsonNull()
                        && !(merged.has(entry.getKey()) && isDefaultPrimitive(entry.getValue()))) {
                    merged.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // Gson ignores keys the target class lacks, so liveType from the basic part is dropped
        // here.
        LiveDetailEntityV4 entity = gson.fromJson(merged, LiveDetailEntityV4.class);
        if (recommends != null) {
            // The ArrayList constructor copies the entries, so later changes to the caller's list
            // do not reach the entity; an empty list still replaces what the parts carried.
            entity.noPlayRecommendList = new java.util.ArrayList<RecommendAnchorBean>(recommends);
        }
        return entity;
    }

    /**
     * True only for a JSON boolean false or a JSON number equal to 0; strings, "0" and "false"
     * included, as well as objects and arrays, return false and always take part in the merge.
     */
    private static boolean isDefaultPrimitive(com.google.gson.JsonElement value) {
        if (!value.isJsonPrimitive()) return false;
        com.google.gson.JsonPrimitive primitive = value.getAsJsonPrimitive();
        return (primitive.isBoolean() && !primitive.getAsBoolean())
                || (primitive.isNumber() && primitive.getAsDouble() == 0);
    }

    /**
     * The room has a play address and is not hidden.
     */
    public boolean canPlay() {
        // TextUtils.isEmpty treats null and "" alike, and "1".equals tolerates a null isHide;
        // playAddr set with isHide "0" gives true, and isHide "1" gives false.
        return !android.text.TextUtils.isEmpty(playAddr) && !"1".equals(isHide);
    }
}
