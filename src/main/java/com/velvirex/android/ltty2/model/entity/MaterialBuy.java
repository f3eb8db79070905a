/*
 * Describes one purchase record: buyer id and nickname, price and actual price, pay type, the
 * linked prophecyId, and audit fields for creation and last change. All twelve getters route their
 * field through DefaultV.stringValue, so that one helper decides null handling for every field.
 * Setters store their arguments unchanged.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialBuy {
    /**
     * Prices are text, and price and actualPrice are stored independently; arithmetic or
     * comparison needs parsing by the caller.
     */
    private String actualPrice;
    private String createdBy;
    /**
     * Dates are plain strings, with no format enforced here.
     */
    private String createdDate;
    private String id;
    private String lastModifiedBy;
    private String lastModifiedDate;
    private String nickName;
    /**
     * payType and type are free-form codes, and nothing in this class limits their values.
     */
    private String payType;
    private String price;
    private String prophecyId;
    private String type;
    private String userId;

    public String getActualPrice() {
        return DefaultV.stringValue(actualPrice);
    }

    public String getCreatedBy() {
        return DefaultV.stringValue(createdBy);
    }

    public String getCreatedDate() {
        return DefaultV.stringValue(createdDate);
    }

    public String getId() {
        return DefaultV.stringValue(id);
    }

    public String getLastModifiedBy() {
        return DefaultV.stringValue(lastModifiedBy);
    }

    public String getLastModifiedDate() {
        return DefaultV.stringValue(lastModifiedDate);
    }

    public String getNickName() {
        return DefaultV.stringValue(nickName);
    }

    public String getPayType() {
        return DefaultV.stringValue(payType);
    }

    public String getPrice() {
        return DefaultV.stringValue(price);
    }

    public String getProphecyId() {
        return DefaultV.stringValue(prophecyId);
    }

    public String getType() {
        return DefaultV.stringValue(type);
    }

    public String getUserId() {
        return DefaultV.stringValue(userId);
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProphecyId(String prophecyId) {
        this.prophecyId = prophecyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
