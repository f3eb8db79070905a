package com.velvirex.android.baselib.data.match;

public class LivePackData {

    private String articleId;
    private String articleType;
    private String colorBarrageBottomUrl;
    private String colorBarrageLeftUrl;
    private String colorBarrageRightUrl;
    private String count;
    private boolean selected;
    private String sorted;
    private String userStatus;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getColorBarrageBottomUrl() {
        return colorBarrageBottomUrl;
    }

    public String getColorBarrageLeftUrl() {
        return colorBarrageLeftUrl;
    }

    public String getColorBarrageRightUrl() {
        return colorBarrageRightUrl;
    }

    public String getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSorted() {
        return sorted;
    }

    public String getUserStatus() {
        return userStatus;
    }
}
