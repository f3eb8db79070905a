/*
 * Publish request body that keeps the shared author, title, reason, level, price and payment
 * fields once. Per-match data lives in matchList as MaterialPublishReqMatch entries. The string
 * getters go through DefaultV.nonNull; getMatchList does not, so it returns null until
 * setMatchList runs.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MaterialPublishReqBody {

    private String authorName;
    private String levelLabel;
    private String payType;
    private String price;
    private String reason;
    private String title;
    private String userId;
    /**
     * Per-match entries, kept in the order the caller gave; duplicates are not filtered.
     */
    private List<MaterialPublishReqMatch> matchList;

    public String getAuthorName() {
        return DefaultV.nonNull(authorName);
    }

    public String getLevelLabel() {
        return DefaultV.nonNull(levelLabel);
    }

    public List<MaterialPublishReqMatch> getMatchList() {
        return matchList;
    }

    public String getPayType() {
        return DefaultV.nonNull(payType);
    }

    public String getPrice() {
        return DefaultV.nonNull(price);
    }

    public String getReason() {
        return DefaultV.nonNull(reason);
    }

    public String getTitle() {
        return DefaultV.nonNull(title);
    }

    public String getUserId() {
        return DefaultV.nonNull(userId);
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    /**
     * Stores the caller's list as is, null or empty included, unlike
     * MaterialPublishParams.setMatchList, which ignores both.
     */
    public void setMatchList(List<MaterialPublishReqMatch> matchList) {
        this.matchList = matchList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
