/*
 * Getter-only holder for one pack entry. It carries an article id and type, three colour-barrage
 * image URLs (bottom, left, right), a count and a sort value kept as strings, a selected flag and
 * a user status. There are no setters, so each value keeps its default unless filled by means
 * other than this class's methods.
 */
package com.velvirex.android.baselib.data.match;

public class LivePackData {

    private String articleId;
    private int articleType;
    private String colorBarrageBottomUrl;
    private String colorBarrageLeftUrl;
    private String colorBarrageRightUrl;
    /**
     * Kept as a String, not a number, so callers that need arithmetic must parse it first.
     */
    private String count;
    private boolean selected;
    private String sorted;
    private int userStatus;

    public String getArticleId() {
        return articleId;
    }

    public int getArticleType() {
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

    public int getUserStatus() {
        return userStatus;
    }
}
