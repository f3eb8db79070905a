/*
 * Carries the detail of one 料 for its page: its text fields, its author, its matches with the
 * picked odd, the price and how it is paid, and the reader's own like, follow and purchase flags.
 * Unlike MaterialData, it does not implement Serializable. Only like and attention have setters,
 * so just those two flags can change in place after a toggle. Everything else, purchase included,
 * stays as received.
 */
package com.velvirex.android.ltty2.model.entity;

import java.util.List;

/**
 * 料详情: the material, its author and matches, price and sales, the reader's like, follow and
 * purchase state, and the wallet it is paid from.
 */
public class MaterialDetail {
    private String id;
    private String title;
    private String reason;
    private String createdDate;
    private String playType;
    /**
     * 付费类型: "1" 球票, otherwise 球钻
     */
    private String payType;
    /**
     * Price, sold count, views and like count are strings, and setLike does not touch likeCount.
     */
    private String price;
    private String soldCount;
    private String views;
    private String likeCount;
    private String prophecyResult;
    /**
     * All three flags default to false when never set.
     */
    private boolean like;
    private boolean attention;
    private boolean purchase;
    private MaterialDetailAuthor authorVo;
    private List<MaterialDetailMatch> matchList;
    private MaterialDetailWallet resultProphecyWalletVO;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public String getViews() {
        return views;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public MaterialDetailAuthor getAuthorVo() {
        return authorVo;
    }

    public List<MaterialDetailMatch> getMatchList() {
        return matchList;
    }

    public MaterialDetailWallet getResultProphecyWalletVO() {
        return resultProphecyWalletVO;
    }
}
