/*
 * Carries one gift event's data between the code that fills it and the code that shows or forwards
 * it: sender and receiver, the gift's images and animations, counts, and a set of boolean display
 * flags. Every field is private and reached through plain accessors that check nothing. The only
 * conversion is setNum(int), which turns a number into the String the num field holds. Any field
 * that is never set keeps its Java default: null for strings, 0 for ints, false for booleans.
 */
package com.velvirex.android.baselib.data;

public class Gift {

    /**
     * anchorId, enableForward, luckyPkgStatus, mountName, mountUrl, nobleLevel, openBigBanner,
     * openBigLaunch, openNobleForMarquee, senderId and wealthImgUrl have setters but no getters
     * here, so no method of this class hands them back.
     */
    private String anchorId;
    private String animationUrl;
    private String articleId;
    private String bigAnimationUrl;
    private int cbCount;
    private String contentStr;
    private boolean enableForward;
    private String id;
    /**
     * imgUrl, integral and price have getters but no setters, and selectState has only
     * isSelectState, so these keep their defaults unless they are assigned outside this class's
     * methods; integral and price are strings and are never parsed here.
     */
    private String imgUrl;
    private String integral;
    private boolean levelUpStatus;
    private boolean luckyPkg;
    private int luckyPkgStatus;
    private String mountName;
    private String mountUrl;
    private String multiple;
    private String name;
    private int nobleLevel;
    /**
     * num is a String that both setNum overloads write, so setNum(3) and setNum("3") leave the
     * same value, "3".
     */
    private String num;
    private boolean openBigBanner;
    private boolean openBigLaunch;
    private boolean openBigMarquee;
    private boolean openNobleForMarquee;
    private boolean packageGIft;
    private String price;
    private String receiverName;
    private boolean selectState;
    private String senderHeaderUrl;
    private String senderId;
    private String senderName;
    /**
     * type is a plain int with no range check; getType returns the last value set, or 0 by
     * default.
     */
    private int type;
    private String wealthImgUrl;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getBigAnimationUrl() {
        return bigAnimationUrl;
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    public void setCbCount(int cbCount) {
        this.cbCount = cbCount;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setEnableForward(boolean enableForward) {
        this.enableForward = enableForward;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntegral() {
        return integral;
    }

    public void setLevelUpStatus(boolean levelUpStatus) {
        this.levelUpStatus = levelUpStatus;
    }

    public void setLuckyPkg(boolean luckyPkg) {
        this.luckyPkg = luckyPkg;
    }

    public void setLuckyPkgStatus(int luckyPkgStatus) {
        this.luckyPkgStatus = luckyPkgStatus;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOpenBigBanner(boolean openBigBanner) {
        this.openBigBanner = openBigBanner;
    }

    public void setOpenBigLaunch(boolean openBigLaunch) {
        this.openBigLaunch = openBigLaunch;
    }

    public void setOpenBigMarquee(boolean openBigMarquee) {
        this.openBigMarquee = openBigMarquee;
    }

    public void setOpenNobleForMarquee(boolean openNobleForMarquee) {
        this.openNobleForMarquee = openNobleForMarquee;
    }

    public boolean isPackageGIft() {
        return packageGIft;
    }

    public void setPackageGIft(boolean packageGIft) {
        this.packageGIft = packageGIft;
    }

    public String getPrice() {
        return price;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSenderHeaderUrl(String senderHeaderUrl) {
        this.senderHeaderUrl = senderHeaderUrl;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    /**
     * These four fields are declared below the methods but belong to each instance like the fields
     * above, and each of them has both a getter and a setter.
     */
    private String anchorLevelUrl;
    private String anchorName;
    private int envelopeType;
    private boolean anchor;

    /**
     * Overload for callers that hold an int count; String.valueOf(12) stores "12", and a negative
     * count is kept as written, for example "-1".
     */
    public void setNum(int num) {
        this.num = String.valueOf(num);
    }

    /**
     * Returns the stored text, which is null if neither setNum overload has been called.
     */
    public String getNum() {
        return num;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderHeaderUrl() {
        return senderHeaderUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getMultiple() {
        return multiple;
    }

    public int getCbCount() {
        return cbCount;
    }

    public boolean isLevelUpStatus() {
        return levelUpStatus;
    }

    public boolean isLuckyPkg() {
        return luckyPkg;
    }

    public boolean isOpenBigMarquee() {
        return openBigMarquee;
    }

    public String getAnchorLevelUrl() {
        return anchorLevelUrl;
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getEnvelopeType() {
        return envelopeType;
    }

    public void setEnvelopeType(int envelopeType) {
        this.envelopeType = envelopeType;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }
}
